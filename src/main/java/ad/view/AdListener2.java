/*
 * Base callbacks for ad events. Every method does nothing except onAdFailed, which throws a
 * NullPointerException, so any listener that can receive a failure must override it.
 */
package ad.view;

public class AdListener2 {

    public void onAdClicked() {};
    public void onAdClosed() {};
    public void onAdFailed(Integer error) { throw null; }
    public void onAdLoaded() {};
    public void onAdShown() {};
    public void onAdRequested() {};
}
