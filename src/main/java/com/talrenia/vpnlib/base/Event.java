/*
 * Wraps a value so it is consumed at most once: the first getContentIfNotHandled returns it and
 * sets the handled flag, every later call returns null, and peekContent always returns it.
 */
package com.talrenia.vpnlib.base;

public class Event<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * 返回内容并阻止后续介入。
     */
    public final T getContentIfNotHandled(){
        if (hasBeenHandled) {
            return null;
        }else {
            hasBeenHandled = true;
            return content;
        }

    }

    /**
     * 返回内容但不阻止后续介入。
     */
    public final T peekContent() {
        return content;
    }

    public final boolean getHasBeenHandled() {
        return hasBeenHandled;
    }
}
