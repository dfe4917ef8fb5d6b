package ad.view;

/**
 * Ad lifecycle states. Constructors set NONE, fetchAd sets LOADING, and the ad listeners set
 * LOADED, ERROR, SHOWED, CLICKED and CLOSED.
 */
public enum AdStatus {
    NONE,
    LOADING,
    LOADED,
    NOFILL,
    ERROR,
    SHOWED,
    CLICKED,
    CLOSED;

}
