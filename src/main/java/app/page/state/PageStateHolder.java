package app.page.state;

/**
 * One application-wide holder bound in BrowserComponent; no code in the app reads from it yet, so
 * it carries no state.
 */
public final class PageStateHolder {
}
