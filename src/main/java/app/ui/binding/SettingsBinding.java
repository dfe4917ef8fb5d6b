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

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final LinearLayout adRow;

    public final LinearLayout languageRow;

    public final SwitchCompat wifiSwitch;

    public final SwitchCompat videoSwitch;

    public final LinearLayout wifiRow;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    public final TextView sixthLabel;

    public final TextView seventhLabel;

    public final TextView eighthLabel;

    public final TextView ninthLabel;

    public final View topDivider;

    public final View footerDivider;

    public final View footerSpacer;

    public final TextView valueText;

    /**
     * Set through setViewModel and null until then.
     */
    public SettingsViewModel viewModel;

    public final RelativeLayout switchRow;

    /**
     * Of thirty-seven views, twenty-one are kept, and the labels skip arguments. thirdLabel is
     * textView8, seventhLabel is textView15 and ninthLabel is textView18. switchRow is
     * relativeLayout2, and videoSwitch is the fourth switch. Both image views, the first and last
     * three relative layouts, the two middle switches, textView6, textView7, textView12 to
     * textView14, textView17 and the toolbar are not stored.
     */
    public SettingsBinding(Object obj, View view, int i2, View view2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout6, SwitchCompat switchCompat, SwitchCompat switchCompat2, SwitchCompat switchCompat3, SwitchCompat switchCompat4, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, Toolbar toolbar, TextView textView17, TextView textView18, View view3, View view4) {
        super(obj, view, i2);
        this.topDivider = view2;
        this.languageRow = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.switchRow = relativeLayout2;
        this.adRow = linearLayout2;
        this.wifiRow = linearLayout3;
        this.wifiSwitch = switchCompat;
        this.videoSwitch = switchCompat4;
        this.firstLabel = textView4;
        this.secondLabel = textView5;
        this.thirdLabel = textView8;
        this.fourthLabel = textView9;
        this.fifthLabel = textView10;
        this.sixthLabel = textView11;
        this.seventhLabel = textView15;
        this.eighthLabel = textView16;
        this.ninthLabel = textView18;
        this.footerDivider = view3;
        this.footerSpacer = view4;
        this.scAdBlock = switchCompat; this.tbSavePassword = switchCompat4; this.tvAdBlock = textView4; this.tvDownloadLocation = textView5;
        this.tvHomePage = textView8; this.tvSearchEngine = textView15; this.tvSetUa = textView16; this.tvVersion = textView18;
    }

    public abstract void setViewModel(SettingsViewModel settingsViewModel);

    // The names SettingsFragment and app.settings2 read these views under (the same views as the
    // two switches and the labels above).
    public final SwitchCompat scAdBlock, tbSavePassword;
    public final TextView tvAdBlock, tvDownloadLocation, tvHomePage, tvSearchEngine, tvSetUa, tvVersion;
}
