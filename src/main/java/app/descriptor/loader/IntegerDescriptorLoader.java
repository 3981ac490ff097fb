package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import k2.b_2;
import k2.l_2;
import k2.m_2;
import k2.n_2;

public final class IntegerDescriptorLoader extends n_2<ParcelFileDescriptor> {
  public IntegerDescriptorLoader(Context context, l_2<Uri, ParcelFileDescriptor> uriLoader) {
    super(context, uriLoader);
  }

  /**
   * Builds an Integer loader that keeps the Context as well as the Uri-to-ParcelFileDescriptor
   * loader taken from loaders; a() does nothing.
   */
  public static final class IntegerDescriptorFactory implements m_2<Integer, ParcelFileDescriptor> {
    @Override
    public final void a() {
    }

    @Override
    public final l_2<Integer, ParcelFileDescriptor> b(Context context, b_2 loaders) {
      return new IntegerDescriptorLoader(context, loaders.a(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
