/*
 * MutableLiveData that delivers each setValue at most once. setValue raises the shared pending
 * flag, and each observer wrapper must clear it atomically before it forwards the value. With two
 * observers, only the first to run gets the value. On resubscription, a value that was already
 * consumed is dropped.
 */
package app.media.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        if (hasActiveObservers()) {
        }
        super.observe(lifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object value) {
                // compareAndSet lets only one wrapper consume the flag for each setValue call. The
                // rest see false and skip.
                if (SingleEventLiveData.this.pending.compareAndSet(true, false)) {
                    observer.onChanged((T) value);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }

    public final AtomicBoolean pending = new AtomicBoolean(false);
}
