package com.sec.light.browser;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import p.t.b.a;
import p.t.c.k_2;
import p.t.c.l_2;

/**
 * Supplies the view model store of an activity.
 */
public final class ViewModelStoreGetter extends l_2 implements a<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreGetter(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    /**
     * Called lazily by ViewModelLazy. ComponentActivity throws if the store is requested before
     * the activity is attached to the application.
     */
    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        k_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
