/*
 * Supplies a new, empty HostBehaviorStore on each get call, while Holder exposes one shared
 * provider.
 */
package app.webview.ssl;

import javax.inject.Provider;

public final class StoreProvider implements Provider {
    public static final class Holder {
        public static final StoreProvider INSTANCE = new StoreProvider();
    }

    @Override
    public Object get() {
        return new HostBehaviorStore();
    }
}
