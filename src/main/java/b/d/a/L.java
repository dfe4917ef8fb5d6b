/*
 * Process-wide static slots: a depth counter that endSection lowers toward zero, and a network
 * fetcher and cache kept volatile so a value set on one thread is seen by others.
 */
package b.d.a;

import com.airbnb.lottie.network.NetworkFetcher;
import com.airbnb.lottie.network.NetworkCache;

public class L {
  public static int depthPastMaxDepth;
  public static volatile NetworkFetcher networkFetcher;
  public static volatile NetworkCache networkCache;

  /**
   * Decrements depthPastMaxDepth while it is positive. Either way the result is always 0.
   */
  public static float endSection(String name) {
    if (depthPastMaxDepth > 0) {
      depthPastMaxDepth--;
      return 0f;
    }
    return 0f;
  }
}
