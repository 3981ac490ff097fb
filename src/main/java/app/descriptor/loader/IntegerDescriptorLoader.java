/*
 * Loads Android resource ids as ParcelFileDescriptor. Glide's ResourceLoader turns the Integer id
 * into a resource Uri using the Context's Resources, then hands that Uri to the
 * Uri-to-ParcelFileDescriptor loader, so resource data takes the same path as Uri models.
 */
package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

public final class IntegerDescriptorLoader extends ResourceLoader<ParcelFileDescriptor> {
  public IntegerDescriptorLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
    // Resources are read from the Context once, when the loader is constructed.
    super(context.getResources(), uriLoader);
  }

  /**
   * Builds an Integer loader that keeps the Context as well as the Uri-to-ParcelFileDescriptor
   * loader taken from loaders; teardown() does nothing.
   */
  public static final class IntegerDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
    private final Context context;

    public IntegerDescriptorFactory(Context context) {
      this.context = context;
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory loaders) {
      // Each build call makes a new loader around whatever Uri loader the registry returns.
      return new IntegerDescriptorLoader(context, loaders.build(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
