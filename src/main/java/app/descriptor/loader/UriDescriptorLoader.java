/*
 * Opens a Uri as a ParcelFileDescriptor through Glide's UriLoader, with a fetcher factory that
 * picks a fetcher per Uri: asset Uris through the AssetManager, others through the
 * ContentResolver. The factory captures the Context and uses it each time a fetcher is built. The
 * nested factory ignores the registry it is given.
 */
package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

public final class UriDescriptorLoader extends UriLoader<ParcelFileDescriptor> {
  /**
   * context must stay usable for as long as this loader builds fetchers.
   */
  public UriDescriptorLoader(final Context context) {
    super(new UriLoader.LocalUriFetcherFactory<ParcelFileDescriptor>() {
      @Override
      public DataFetcher<ParcelFileDescriptor> build(Uri uri) {
        // file:///android_asset/ paths open through the application context's AssetManager;
        // every other Uri goes to FileDescriptorLocalUriFetcher.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
          return getAssetPathFetcher(context, uri.getPath().substring("/android_asset/".length()));
        }
        return new FileDescriptorLocalUriFetcher(context.getContentResolver(), uri);
      }
    });
  }

  /**
   * Static, so it can be called without a loader; the AssetManager comes from the application
   * context rather than from the given one.
   */
  public static DataFetcher<ParcelFileDescriptor> getAssetPathFetcher(Context context, String assetPath) {
    return new FileDescriptorAssetPathFetcher(context.getApplicationContext().getAssets(), assetPath);
  }

  public static final class UriDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
    private final Context context;

    public UriDescriptorFactory(Context context) {
      this.context = context;
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory loaders) {
      return new UriDescriptorLoader(context);
    }
  }
}
