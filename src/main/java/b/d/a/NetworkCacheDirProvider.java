/*
 * Points Lottie's network cache at a fixed folder inside the app's cache directory.
 */
package b.d.a;

import android.content.Context;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import java.io.File;

/**
 * Only holds the Context given at construction, in the final field appContext.
 */
public class NetworkCacheDirProvider implements LottieNetworkCacheProvider {

  public final Context appContext;

  public NetworkCacheDirProvider(Context context) {
    appContext = context;
  }

  @Override
  public File getCacheDir() {
    // The File is only named here; the folder is not created.
    return new File(appContext.getCacheDir(), "lottie_network_cache");
  }
}
