/*
 * Runnable adapter that runs a Kotlin Function0. A null result makes the not-null check throw
 * after the block has already run.
 */
package app.browser.download;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final Function0 block;

    public InvokeRunnable(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.block.invoke(), "invoke(...)");
    }
}
