package com.sec.light.browser;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import p.t.b.a;
import p.t.c.k_2;
import p.t.c.l_2;

/**
 * Supplies the default view model factory of an activity.
 */
public final class ViewModelFactoryGetter extends l_2 implements a<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public ViewModelFactoryGetter(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    /**
     * ViewModelLazy calls this only when the view model is first created. ComponentActivity throws
     * if its default factory is requested before the activity is attached to the application.
     */
    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        k_2.d(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
