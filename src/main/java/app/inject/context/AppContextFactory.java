/*
 * Supplies a javax.inject Provider that, on each get call, pulls a Context from the wrapped
 * provider and wraps it in a new AppContext.
 */
package app.inject.context;

import android.content.Context;

import javax.inject.Provider;

public final class AppContextFactory implements Provider {
    public final Provider<Context> contextProvider;

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        return new AppContext(context);
    }

    public AppContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
