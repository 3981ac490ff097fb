package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

public final class UriDescriptorLoader extends UriLoader<ParcelFileDescriptor> {
  public UriDescriptorLoader(Context context, ModelLoader<com.bumptech.glide.load.model.GlideUrl, ParcelFileDescriptor> urlLoader) {
    super(context, urlLoader);
  }

  /**
   * Asset paths open through the application context's AssetManager, so the returned object is
   * handed no Context at all.
   */
  @Override
  public final com.bumptech.glide.load.data.DataFetcher<ParcelFileDescriptor> getAssetPathFetcher(Context context, String assetPath) {
    return new com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(context.getApplicationContext().getAssets(), assetPath);
  }

  @Override
  public final com.bumptech.glide.load.data.DataFetcher<ParcelFileDescriptor> getLocalUriFetcher(Context context, Uri uri) {
    // Every other Uri goes to FileDescriptorLocalUriFetcher along with the caller's Context as given.
    return new FileDescriptorLocalUriFetcher(context, uri);
  }

  public static final class UriDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader<Uri, ParcelFileDescriptor> build(Context context, GenericLoaderFactory loaders) {
      return new UriDescriptorLoader(context, loaders.buildModelLoader(com.bumptech.glide.load.model.GlideUrl.class, ParcelFileDescriptor.class));
    }
  }
}
