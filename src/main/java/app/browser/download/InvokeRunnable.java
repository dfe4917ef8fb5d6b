package app.browser.download;

/**
 * Wraps a no-argument block so it can be posted wherever a Runnable is expected. The block's
 * result is discarded.
 */
public final class InvokeRunnable implements Runnable {
    public final p.t.b.a block;

    public InvokeRunnable(p.t.b.a block) {
        this.block = block;
    }

    @Override
    public final void run() {
        p.t.c.k_2.d(this.block.invoke(), "invoke(...)");
    }
}
