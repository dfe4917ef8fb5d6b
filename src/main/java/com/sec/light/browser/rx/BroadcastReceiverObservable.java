/*
 * Adapts Android broadcasts for one action into an RxJava stream. Each subscriber registers its
 * own receiver on the application and gets every matching Intent through onNext. It only ever
 * emits onNext; the stream ends when the ReceiverDisposable passed to onSubscribe is disposed.
 */
package com.sec.light.browser.rx;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.main.handlers.receiver.ReceiverDisposable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Emits each broadcast with the configured action; every call to subscribeActual registers a separate receiver.
 */
public final class BroadcastReceiverObservable extends Observable<Intent> {
    public final Application application;
    public final String action;

    @Override
    public void subscribeActual(final Observer<? super Intent> observer) {
        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // TextUtils.equals also counts two null actions as equal, and this filter drops
                // intents for any other action.
                if (TextUtils.equals(intent.getAction(), BroadcastReceiverObservable.this.action)) {
                    observer.onNext(intent);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.action);
        // Without a Handler argument, onReceive runs on the main thread, so onNext is called there
        // as well.
        this.application.registerReceiver(broadcastReceiver, intentFilter);
        // disposing unregisters the receiver
        observer.onSubscribe(new ReceiverDisposable(this.application, broadcastReceiver));
    }

    public BroadcastReceiverObservable(String action, Application application) {
        super();
        this.action = action;
        this.application = application;
    }
}
