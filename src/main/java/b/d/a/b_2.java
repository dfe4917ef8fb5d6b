package b.d.a;

import android.graphics.Bitmap;

/**
 * Implementations turn an n_2 into a Bitmap through a.
 */
public interface b_2 {
  Bitmap a(n_2 image);
}
