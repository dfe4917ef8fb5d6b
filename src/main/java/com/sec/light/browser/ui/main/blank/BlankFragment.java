package com.sec.light.browser.ui.main.blank;

import app.logging.LogFacade;

import com.sec.light.browser.ui.main.base.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BlankFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Only logs a start message; this fragment fills pager index 0 in MainRightActivity.
     */
    @Override
    public void lazyInit() {
        LogFacade.debug("BlanFragment start.");
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
