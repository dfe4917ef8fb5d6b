/*
 * Click handler that opens a DownloadNoResDialog and passes the current tab's URL in its argument
 * Bundle.
 */
package app.browser.download;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sec.light.browser.browser.activity.BrowserActivity;
import com.sec.light.browser.ui.main.component.dialog.DownloadNoResDialog;

import app.view.BrowserTab;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadNoResClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public DownloadNoResClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        BrowserTab currentTab = this.activity.getPanelManager().currentPanel;
        // With no current tab, a null URL is stored under the key, so the dialog reads null either
        // way.
        bundle.putString("downloadNoResDialogCurrentUrl", currentTab != null ? currentTab.getUrl() : null);
        DownloadNoResDialog downloadNoResDialog = new DownloadNoResDialog();
        downloadNoResDialog.setArguments(bundle);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "this.supportFragmentManager");
        // The tag lets the fragment manager find this dialog again by that name.
        downloadNoResDialog.show(supportFragmentManager, "DownloadNoResDialog");
    }
}
