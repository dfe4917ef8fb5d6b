/*
 * Lets the caller supply the bitmap for each Lottie image asset itself.
 */
package b.d.a;

import android.graphics.Bitmap;
import com.airbnb.lottie.LottieImageAsset;

/**
 * Implementations turn a LottieImageAsset into a Bitmap through fetchBitmap.
 */
public interface ImageAssetDelegate {
  Bitmap fetchBitmap(LottieImageAsset image);
}
