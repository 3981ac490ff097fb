package app.descriptor.loader;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class FileDescriptorLoader implements ModelLoader<File, ParcelFileDescriptor> {
  private final ModelLoader<Uri, ParcelFileDescriptor> uriLoader;

  public FileDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
    this.uriLoader = uriLoader;
  }

  // A File is loaded as its file:// Uri.
  @Override
  public LoadData<ParcelFileDescriptor> buildLoadData(File model, int width, int height, Options options) {
    return uriLoader.buildLoadData(Uri.fromFile(model), width, height, options);
  }

  @Override
  public boolean handles(File model) {
    return true;
  }

  /**
   * Builds a File loader over the Uri-to-ParcelFileDescriptor loader taken from loaders, so File
   * models go through the Uri path; teardown() does nothing.
   */
  public static final class FileDescriptorFactory implements ModelLoaderFactory<File, ParcelFileDescriptor> {
    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader<File, ParcelFileDescriptor> build(MultiModelLoaderFactory loaders) {
      return new FileDescriptorLoader(loaders.build(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
