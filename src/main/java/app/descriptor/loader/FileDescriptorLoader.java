package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

import k2.a_2;
import k2.b_2;
import k2.l_2;
import k2.m_2;

public final class FileDescriptorLoader extends a_2<ParcelFileDescriptor> {
  public FileDescriptorLoader(l_2<Uri, ParcelFileDescriptor> uriLoader) {
    super(uriLoader);
  }

  /**
   * Builds a File loader over the Uri-to-ParcelFileDescriptor loader taken from loaders, so File
   * models go through the Uri path; a() does nothing.
   */
  public static final class FileDescriptorFactory implements m_2<File, ParcelFileDescriptor> {
    @Override
    public final void a() {
    }

    @Override
    public final l_2<File, ParcelFileDescriptor> b(Context context, b_2 loaders) {
      return new FileDescriptorLoader(loaders.a(Uri.class, ParcelFileDescriptor.class));
    }
  }
}
