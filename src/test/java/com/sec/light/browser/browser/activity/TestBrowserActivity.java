package com.sec.light.browser.browser.activity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;

/** The abstract browser screen with MainActivity's four duties recorded, until MainActivity compiles. */
public class TestBrowserActivity extends BrowserActivity {
    public final List<String> history = new ArrayList<>();
    public boolean closed;

    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public void updateHistory(String title, String url) {
        history.add(url);
    }

    @Override
    public Completable updateCookiePreference() {
        return Completable.complete();
    }

    @Override
    public void closeActivity() {
        closed = true;
    }
}
