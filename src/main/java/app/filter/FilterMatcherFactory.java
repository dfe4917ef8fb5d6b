package app.filter;

import javax.inject.Provider;

/**
 * Provider that returns a new FilterMatcher on every get. Holder.INSTANCE is one shared factory,
 * created when Holder is first used.
 */
public final class FilterMatcherFactory implements Provider<FilterMatcher> {
    public static final class Holder {
        public static final FilterMatcherFactory INSTANCE = new FilterMatcherFactory();
    }

    @Override
    public FilterMatcher get() {
        return new FilterMatcher();
    }
}
