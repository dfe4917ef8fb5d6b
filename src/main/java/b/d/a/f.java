package b.d.a;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Map;
import java.util.concurrent.Callable;

public class f implements Callable {
  public final LottieAnimationView r;
  public final String q;

  public f(LottieAnimationView view, String fileName) {
    r = view;
    q = fileName;
  }

  @Override public Object call() {
    LottieAnimationView view = this.r;
    boolean cache = view.F;
    Context context = view.getContext();
    s_2 result;
    // With F set, the key is the file name prefixed by "asset_", so "data.json" becomes
    // "asset_data.json". Without it, null is passed.
    if (cache) {
      String fileName = this.q;
      Map<String, u_2<LottieComposition>> cacheMap = h_2.a_4;
      result = h_2.b(context, fileName, "asset_" + fileName);
    } else {
      result = h_2.b(context, this.q, null);
    }
    return result;
  }
}
