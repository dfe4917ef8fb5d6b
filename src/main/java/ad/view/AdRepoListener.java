package ad.view;

/**
 * Callbacks for repo-level ad events. Every method throws a NullPointerException, so a subclass
 * must override each callback the forwarder can fire.
 */
public class AdRepoListener {

    public void onAdClicked(AdBase ad) { throw null; }
    public void onAdClosed(AdBase ad) { throw null; }
    public void onAdFailed(AdBase ad, Integer errorCode) { throw null; }
    public void onAdLoaded(AdBase ad) { throw null; }
    public void onAdLimitReached(String adType, long showCount, long clickCount) { throw null; }
    public void onAdShown(AdBase ad) { throw null; }
    public void onAdRequested(AdBase ad) { throw null; }
}
