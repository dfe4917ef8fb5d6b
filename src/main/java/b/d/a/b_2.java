package b.d.a;

import android.graphics.Bitmap;
import com.airbnb.lottie.LottieImageAsset;

/**
 * Implementations turn an n_2 into a Bitmap through a.
 */
public interface b_2 {
  Bitmap a(LottieImageAsset image);
}
