package app.media.util;

import androidx.lifecycle.ViewModel;

import java.util.Map;

/**
 * Each get builds a new ViewModelFactory from the class-to-provider map the wrapped provider
 * returns.
 */
public final class MapViewModelFactoryProvider implements o.a.a {
    public final o.a.a<Map<Class<? extends ViewModel>, o.a.a<ViewModel>>> providers;

    public MapViewModelFactoryProvider(o.a.a<Map<Class<? extends ViewModel>, o.a.a<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public Object get() {
        Map<Class<? extends ViewModel>, o.a.a<ViewModel>> map = this.providers.get();
        return new ViewModelFactory(map);
    }
}
