/*
 * Base binding for a settings layout of thirty-seven views. The constructor takes every mapped
 * view from a subclass and copies a subset into public final fields; the rest are reachable only
 * through the root view. The view model field is public and mutable, and setViewModel is left
 * abstract, so the subclass decides how a new model is bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * Set in a static block, so unlike a literal initializer it is not a compile-time constant and
     * is not inlined into callers.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Each row and switch field is assigned once in the constructor from the argument of the same
     * name, so it is exactly the view the subclass put in that parameter position.
     */
    public final LinearLayout searchEngineRow;

    public final LinearLayout homePageRow;

    /**
     * This class binds no data to the two switches; it only holds them.
     */
    public final SwitchCompat scAdBlock;

    public final SwitchCompat tbSavePassword;

    public final LinearLayout userAgentRow;

    public final TextView clearCacheText;

    public final TextView clearCookiesText;

    public final TextView tvAdBlock;

    public final TextView tvDownloadLocation;

    public final TextView tvHomePage;

    public final TextView howToDownloadText;

    public final TextView howToDownloadInstagramText;

    public final TextView howToDownloadTwitterText;

    public final TextView tvSearchEngine;

    public final TextView tvSetUa;

    public final TextView tvVersion;

    /**
     * Separator views are kept as plain View, so only View methods such as setVisibility apply
     * without a cast.
     */
    public final View instagramLine;

    public final View twitterLine;

    public final View vDownloadWifiLine;

    public final TextView clearHistoryText;

    /**
     * Not final and not assigned in this class; as an unassigned field it starts null until
     * something sets it.
     */
    public SettingsViewModel viewModel;

    public final RelativeLayout downloadLocationRow;

    /**
     * Of thirty-seven views, twenty-one are kept. Views with a layout id are named after it, the
     * tagged views (binding_1 to binding_12) after their row. Both image views, the rl_ rows,
     * sc_sync_gallery, sc_wifi, the toolbar and the feedback, gallery, language, privacy policy,
     * save password and sync gallery texts are not stored.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, View instagramLine, ImageView ivLanguage, ImageView ivSetLocation, LinearLayout homePageRow, RelativeLayout rlAdBlock, TextView clearCacheText, TextView clearCookiesText, TextView clearHistoryText, RelativeLayout downloadLocationRow, RelativeLayout rlDownloadWifi, RelativeLayout rlLanguage, RelativeLayout rlSavePassword, LinearLayout searchEngineRow, LinearLayout userAgentRow, RelativeLayout rlSyncGallery, SwitchCompat scAdBlock, SwitchCompat scSyncGallery, SwitchCompat scWifi, SwitchCompat tbSavePassword, TextView tvAdBlock, TextView tvDownloadLocation, TextView tvFeedback, TextView tvGallery, TextView tvHomePage, TextView howToDownloadText, TextView howToDownloadInstagramText, TextView howToDownloadTwitterText, TextView tvLanguage, TextView tvPrivacyPolicy, TextView tvSavePassword, TextView tvSearchEngine, TextView tvSetUa, Toolbar tvSettingsToolbar, TextView tvSyncGallery, TextView tvVersion, View twitterLine, View vDownloadWifiLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instagramLine = instagramLine;
        this.homePageRow = homePageRow;
        this.clearCacheText = clearCacheText;
        this.clearCookiesText = clearCookiesText;
        this.clearHistoryText = clearHistoryText;
        this.downloadLocationRow = downloadLocationRow;
        this.searchEngineRow = searchEngineRow;
        this.userAgentRow = userAgentRow;
        this.scAdBlock = scAdBlock;
        this.tbSavePassword = tbSavePassword;
        this.tvAdBlock = tvAdBlock;
        this.tvDownloadLocation = tvDownloadLocation;
        this.tvHomePage = tvHomePage;
        this.howToDownloadText = howToDownloadText;
        this.howToDownloadInstagramText = howToDownloadInstagramText;
        this.howToDownloadTwitterText = howToDownloadTwitterText;
        this.tvSearchEngine = tvSearchEngine;
        this.tvSetUa = tvSetUa;
        this.tvVersion = tvVersion;
        this.twitterLine = twitterLine;
        this.vDownloadWifiLine = vDownloadWifiLine;
    }

    /**
     * Left to the subclass; this class neither stores the model nor triggers any rebind.
     */
    public abstract void setViewModel(SettingsViewModel settingsViewModel);
}
