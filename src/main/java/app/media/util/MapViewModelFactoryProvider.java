/*
 * Provider that builds a new ViewModelFactory on each get() call. It passes the factory the map
 * from ViewModel classes to their providers, fetched afresh from the injected provider.
 */
package app.media.util;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import javax.inject.Provider;

public final class MapViewModelFactoryProvider implements Provider {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public MapViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public Object get() {
        return new ViewModelFactory(this.providers.get());
    }
}
