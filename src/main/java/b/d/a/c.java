package b.d.a;

import android.content.Context;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import java.io.File;

/**
 * Only holds the Context given at construction, in the final field a.
 */
public class c implements LottieNetworkCacheProvider {

  public final Context a;

  public c(Context context) {
    a = context;
  }

  @Override
  public File getCacheDir() {
    return new File(a.getCacheDir(), "lottie_network_cache");
  }
}
