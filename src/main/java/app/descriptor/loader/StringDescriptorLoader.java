package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import k2.b_2;
import k2.l_2;
import k2.m_2;
import k2.o_2;

public final class StringDescriptorLoader extends o_2<ParcelFileDescriptor> {
  public StringDescriptorLoader(l_2<Uri, ParcelFileDescriptor> uriLoader) {
    super(uriLoader);
  }

  /**
   * Builds a String loader over the Uri-to-ParcelFileDescriptor loader taken from loaders; no
   * Context is kept, and a() does nothing.
   */
  public static final class StringDescriptorFactory implements m_2<String, ParcelFileDescriptor> {
    @Override
    public final void a() {
    }

    @Override
    public final l_2<String, ParcelFileDescriptor> b(Context context, b_2 loaders) {
      return new StringDescriptorLoader(loaders.a(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
