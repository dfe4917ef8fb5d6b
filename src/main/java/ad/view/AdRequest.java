package ad.view;

/**
 * Carries no data; each fetchAd call passes a new instance to the adapter.
 */
public final class AdRequest {

    public AdRequest() {}
}
