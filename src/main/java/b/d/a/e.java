package b.d.a;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class e implements Callable {

  public final LottieAnimationView r;
  public final int q;

  public e(LottieAnimationView view, int rawRes) {
    r = view;
    q = rawRes;
  }

  /**
   * When the view's F flag is set, a key from h_2.h is passed as the third argument. Otherwise
   * null is passed.
   */
  @Override public Object call() {
    LottieAnimationView view = this.r;
    boolean cache = view.F;
    Context context = view.getContext();
    s_2<LottieComposition> result;
    if (cache) {
      int rawRes = this.q;
      result = h_2.e(context, rawRes, h_2.h(context, rawRes));
    } else {
      result = h_2.e(context, this.q, null);
    }
    return result;
  }
}
