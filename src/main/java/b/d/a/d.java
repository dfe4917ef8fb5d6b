package b.d.a;

import com.airbnb.lottie.network.NetworkFetcher;
import com.airbnb.lottie.network.NetworkCache;

public class d {
  public static int a;
  public static volatile NetworkFetcher b;
  public static volatile NetworkCache c;

  /**
   * Decrements a while it is positive. Either way the result is always 0.
   */
  public static float a(String name) {
    if (a > 0) {
      a--;
      return 0f;
    }
    return 0f;
  }
}
