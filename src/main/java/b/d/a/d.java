package b.d.a;

public class d {
  public static int a;
  public static volatile b.d.a.e0.f b;
  public static volatile b.d.a.e0.e c;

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
