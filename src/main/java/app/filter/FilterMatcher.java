/*
 * Implements AdBlocker with no list at all and returns false for every url.
 */
package app.filter;

/** The blocker used while ad blocking is off: it lets every request through. */
public final class FilterMatcher implements AdBlocker {
    @Override
    public boolean isAd(String url) {
        return false;
    }
}
