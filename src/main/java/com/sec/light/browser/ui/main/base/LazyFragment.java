/*
 * Delays a fragment's content setup until it is first shown, and injects the fragment on attach
 * through the closest injector up the fragment tree, or else through the activity. onAttach
 * injects before anything else, so fields are set before any subclass lifecycle code runs.
 * onResume then calls lazyInit once per instance.
 */
package com.sec.light.browser.ui.main.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * A fragment that is injected when attached and that builds its content late: lazyInit() runs
 * once, the first time the fragment is resumed (shown), not when the pager creates it.
 */
public abstract class LazyFragment extends Fragment implements HasAndroidInjector {
    /** Set by this fragment's injector in app.di; child fragments are injected through it. */
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Not saved in state, so a fragment re-created after a configuration change runs lazyInit
     * again on its first resume.
     */
    private boolean initialized;

    public abstract void lazyInit();

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so injected fields are already in place for the
        // Fragment's attach work.
        inject();
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming again, for example after the screen comes back, does not repeat lazyInit.
        if (!initialized) {
            initialized = true;
            lazyInit();
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * Injects this fragment through the nearest parent fragment or the activity that has an
     * injector. A fragment with nothing bound for it (a blank page) is simply left as it is.
     */
    private void inject() {
        AndroidInjector<Object> injector = null;
        Fragment parent = getParentFragment();
        // Skips ancestors that have no injector and stops at the first one that does; when none
        // has one, parent ends as null and the activity is tried instead.
        while (parent != null && !(parent instanceof HasAndroidInjector)) {
            parent = parent.getParentFragment();
        }
        if (parent != null) {
            injector = ((HasAndroidInjector) parent).androidInjector();
        } else if (getActivity() instanceof HasAndroidInjector) {
            injector = ((HasAndroidInjector) getActivity()).androidInjector();
        }
        // maybeInject returns false instead of throwing when nothing is bound for this class,
        // which lets unbound fragments pass; any other kind of injector is asked to inject
        // directly.
        if (injector instanceof DispatchingAndroidInjector) {
            ((DispatchingAndroidInjector<Object>) injector).maybeInject(this);
        } else if (injector != null) {
            injector.inject(this);
        }
    }
}
