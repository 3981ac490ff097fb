/*
 * Loads String models as ParcelFileDescriptor by extending Glide's StringLoader, which parses the
 * string into a Uri and delegates to the Uri-to-ParcelFileDescriptor loader passed in.
 */
package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;

public final class StringDescriptorLoader extends StringLoader<ParcelFileDescriptor> {
  public StringDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
    // StringLoader keeps uriLoader and calls it for each string it accepts; nothing else is
    // overridden here.
    super(uriLoader);
  }

  /**
   * Builds a String loader over the Uri-to-ParcelFileDescriptor loader taken from loaders; no
   * Context is kept, and teardown() does nothing.
   */
  public static final class StringDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory loaders) {
      return new StringDescriptorLoader(loaders.build(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
