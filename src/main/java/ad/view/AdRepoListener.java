package ad.view;

/**
 * Every callback throws NullPointerException unless overridden, so a subclass must override all
 * seven that can be called.
 */
public class AdRepoListener {

    public void onAdClicked(AdBase alAdBase) { throw null; }
    public void onAdClosed(AdBase alAdBase) { throw null; }
    public void onAdFailed(AdBase alAdBase, Integer resultId) { throw null; }
    public void onAdLoaded(AdBase alAdBase) { throw null; }
    public void onAdLimitReached(String adType, long showCount, long clickCount) { throw null; }
    public void onAdShown(AdBase alAdBase) { throw null; }
    public void onAdRequested(AdBase alAdBase) { throw null; }
}
