package app.descriptor.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import f2.e_2;

import k2.l_2;
import k2.m_2;
import k2.p_2;

public final class UriDescriptorLoader extends p_2<ParcelFileDescriptor> {
  public UriDescriptorLoader(Context context, l_2<k2.c_2, ParcelFileDescriptor> urlLoader) {
    super(context, urlLoader);
  }

  /**
   * Asset paths open through the application context's AssetManager, so the returned object is
   * handed no Context at all.
   */
  @Override
  public final f2.c_2<ParcelFileDescriptor> b(Context context, String assetPath) {
    return new f2.d_2(context.getApplicationContext().getAssets(), assetPath);
  }

  @Override
  public final f2.c_2<ParcelFileDescriptor> c(Context context, Uri uri) {
    // Every other Uri goes to e_2 along with the caller's Context as given.
    return new e_2(context, uri);
  }

  public static final class UriDescriptorFactory implements m_2<Uri, ParcelFileDescriptor> {
    @Override
    public final void a() {
    }

    @Override
    public final l_2<Uri, ParcelFileDescriptor> b(Context context, k2.b_2 loaders) {
      return new UriDescriptorLoader(context, loaders.a(k2.c_2.class, ParcelFileDescriptor.class));
    }
  }
}
