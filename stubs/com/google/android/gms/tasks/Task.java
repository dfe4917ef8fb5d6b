// Stand-in for Google Play services Tasks (not served): com.google.android.gms.tasks.Task.
// Tasks here are always complete; a listener is called at once.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The library posts the listener to the main thread instead.
        listener.onComplete(this);
        return this;
    }
}
