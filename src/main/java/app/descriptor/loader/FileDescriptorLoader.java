package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class FileDescriptorLoader extends FileLoader<ParcelFileDescriptor> {
  public FileDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
    super(uriLoader);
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
    public final ModelLoader<File, ParcelFileDescriptor> build(Context context, GenericLoaderFactory loaders) {
      return new FileDescriptorLoader(loaders.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
