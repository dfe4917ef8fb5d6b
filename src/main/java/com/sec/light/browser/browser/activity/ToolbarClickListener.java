/*
 * Handles clicks on two toolbar controls of a BrowserActivity with one listener class: the
 * constructor stores a kind and the activity, and every click branches on that kind. The stop,
 * reload and clear path reads the activity's searchView and tabsManager fields directly. The
 * certificate path goes through getTabsManager(), fills the dialog_ssl_info layout with the
 * issuer, the subject and the validity dates, and shows it in an AlertDialog whose icon reflects
 * the tab's SSL state. DialogHelper.limitDialogWidth runs only after show(), because it needs the
 * built dialog.
 */
package com.sec.light.browser.browser.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.http.SslCertificate;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.ui.dialog.DialogHelper;
import app.webview.ssl.SslResult;
import app.tabs.TabsManager;
import browser.engine.app.core.utils.ui.SslIconUtils;
import app.view.BrowserTab;

import com.sec.light.browser.R;

import java.text.DateFormat;
import java.util.Date;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The kind field picks the action. Kind 0 shows the current page's certificate details and kind 1
 * stops, reloads or clears the search box. Any other kind raises a NullPointerException.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always performs the same action.
     */
    public final int kind;
    /**
     * Held as Object and cast to BrowserActivity on every click, so any other type fails with a
     * ClassCastException at click time.
     */
    public final Object activity;

    public ToolbarClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                // A null searchView counts as unfocused, so the click goes on to the tab action.
                AutoCompleteTextView searchView = ((BrowserActivity) this.activity).searchView;
                // While the search box has focus, the button clears its text instead of acting on
                // the tab.
                if (searchView == null || !searchView.hasFocus()) {
                    // Read as a raw field, so null here means the property was never initialized.
                    TabsManager tabsManager = ((BrowserActivity) this.activity).tabsManager;
                    if (tabsManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabsManager");
                        // Without a tabsManager the click ends in an exception rather than being
                        // ignored.
                        throw null;
                    }
                    // With no current tab the click does nothing.
                    BrowserTab tab = tabsManager.currentTab;
                    if (tab != null) {
                        // Stops a page that is still loading, otherwise reloads it.
                        if (tab.getProgress() < 100) {
                            // A loading tab with a null webView is left as it is, with no stop and
                            // no reload.
                            WebView webView = tab.webView;
                            if (webView != null) {
                                webView.stopLoading();
                            }
                        } else {
                            // For example, progress 60 stops loading, while progress 100 reloads
                            // the page.
                            tab.reload();
                        }
                    }
                } else {
                    // The field is read again rather than reusing the earlier local.
                    AutoCompleteTextView focusedSearchView = ((BrowserActivity) this.activity).searchView;
                    if (focusedSearchView != null) {
                        focusedSearchView.setText("");
                        return;
                    }
                    return;
                }
            } else {
                throw null;
            }
        } else {
            // Nothing is shown when there is no current tab, no WebView or no certificate.
            BrowserTab tab = ((BrowserActivity) this.activity).getTabsManager().currentTab;
            if (tab != null) {
                WebView webView = tab.webView;
                // WebView.getCertificate returns null when the top-level page has no SSL
                // certificate, and that ends the branch.
                SslCertificate sslCertificate = webView != null ? webView.getCertificate() : null;
                if (sslCertificate != null) {
                    BrowserActivity browserActivity = (BrowserActivity) this.activity;
                    // Passed on to SslIconUtils.createSslIcon to choose the dialog icon.
                    SslResult sslState = tab.pageState.sslState;
                    // These Kotlin checks throw a NullPointerException if a value is null, so a
                    // tab with a certificate but a null sslState fails here.
                    Intrinsics.checkNotNullParameter(browserActivity, "$this$showSslDialog");
                    Intrinsics.checkNotNullParameter(sslCertificate, "sslCertificate");
                    Intrinsics.checkNotNullParameter(sslState, "sslState");
                    // The certificate is read once into these four values before any view is
                    // filled.
                    SslCertificate.DName issuedBy = sslCertificate.getIssuedBy();
                    SslCertificate.DName issuedTo = sslCertificate.getIssuedTo();
                    Date notBeforeDate = sslCertificate.getValidNotBeforeDate();
                    Date notAfterDate = sslCertificate.getValidNotAfterDate();
                    // Dates follow the device's own date format setting.
                    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(browserActivity.getApplicationContext());
                    LayoutInflater inflater = LayoutInflater.from(browserActivity);
                    Intrinsics.checkNotNullExpressionValue(inflater, "LayoutInflater.from(this)");
                    // Inflated without a parent because the dialog hosts the view.
                    View dialogLayout = inflater.inflate(R.layout.dialog_ssl_info, null, false);
                    View issueByView = dialogLayout.findViewById(R.id.ssl_layout_issue_by);
                    Intrinsics.checkNotNullExpressionValue(issueByView, "findViewById<TextView>(R.id.ssl_layout_issue_by)");
                    TextView issueByText = (TextView) issueByView;
                    Intrinsics.checkNotNullExpressionValue(issuedBy, "by");
                    // The issuer is shown by its common name only, with no fallback to the
                    // organisation.
                    issueByText.setText(issuedBy.getCName());
                    View issueToView = dialogLayout.findViewById(R.id.ssl_layout_issue_to);
                    Intrinsics.checkNotNullExpressionValue(issueToView, "findViewById<TextView>(R.id.ssl_layout_issue_to)");
                    TextView issuedToText = (TextView) issueToView;
                    Intrinsics.checkNotNullExpressionValue(issuedTo, "to");
                    // Prefers the organisation name and falls back to the common name.
                    String issuedToName = issuedTo.getOName();
                    // For example, an organisation name of "" or "  " counts as blank, so the
                    // common name is shown instead.
                    if (issuedToName == null || StringsKt.isBlank(issuedToName)) {
                        issuedToName = issuedTo.getCName();
                    }
                    issuedToText.setText(issuedToName);
                    View issueDateView = dialogLayout.findViewById(R.id.ssl_layout_issue_date);
                    Intrinsics.checkNotNullExpressionValue(issueDateView, "findViewById<TextView>(R.id.ssl_layout_issue_date)");
                    ((TextView) issueDateView).setText(dateFormat.format(notBeforeDate));
                    View expireDateView = dialogLayout.findViewById(R.id.ssl_layout_expire_date);
                    Intrinsics.checkNotNullExpressionValue(expireDateView, "findViewById<TextView>(R…d.ssl_layout_expire_date)");
                    ((TextView) expireDateView).setText(dateFormat.format(notAfterDate));
                    Drawable icon = SslIconUtils.createSslIcon(browserActivity, sslState);
                    AlertDialog.Builder builder = new AlertDialog.Builder(browserActivity);
                    builder.setIcon(icon);
                    // The title always uses the common name, even when the body shows the
                    // organisation name.
                    AlertDialog.Builder dialogBuilder = builder.setTitle(issuedTo.getCName()).setView(dialogLayout)
                            .setPositiveButton(R.string.action_ok, null);
                    Intrinsics.checkNotNullExpressionValue(dialogBuilder, "AlertDialog.Builder(this…R.string.action_ok, null)");
                    // show() builds the dialog, displays it and returns it in one step.
                    AlertDialog dialog = dialogBuilder.show();
                    // The builder's context is the one passed to the width helper.
                    Context context = dialogBuilder.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Intrinsics.checkNotNullExpressionValue(dialog, "it");
                    // Applied after the dialog is built, because it needs the dialog instance.
                    DialogHelper.limitDialogWidth(context, dialog);
                    Intrinsics.checkNotNullExpressionValue(dialog, "show().also { BrowserDia…DialogSize(context, it) }");
                }
            }
        }
    }
}
