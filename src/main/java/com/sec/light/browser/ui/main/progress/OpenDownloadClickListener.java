/*
 * Posts TRUE on the "openDownloadActivityHelper" channel whenever the view it is attached to is
 * tapped.
 */
package com.sec.light.browser.ui.main.progress;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;

public final class OpenDownloadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        LiveEventBus.get("openDownloadActivityHelper").post(Boolean.TRUE);
    }

    /**
     * One stateless shared listener serves every view it is set on.
     */
    public final static OpenDownloadClickListener instance = new OpenDownloadClickListener();
}
