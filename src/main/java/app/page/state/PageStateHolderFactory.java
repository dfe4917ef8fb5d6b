/*
 * Holder's INSTANCE is created when Holder is first used. get returns a new, empty PageStateHolder
 * on every call.
 */
package app.page.state;

import javax.inject.Provider;

public final class PageStateHolderFactory implements Provider<PageStateHolder> {
    public static final class Holder {
        public static final PageStateHolderFactory INSTANCE = new PageStateHolderFactory();
    }

    @Override
    public PageStateHolder get() {
        return new PageStateHolder();
    }
}
