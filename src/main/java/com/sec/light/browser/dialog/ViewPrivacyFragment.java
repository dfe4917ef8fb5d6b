/*
 * Shows the view_privacy layout as a title-less dialog that closes on the back key or as soon as
 * the fragment stops. onCreateView drops the title, inflates the layout and calls setupUi, which
 * puts the key listener on the dialog. Every close goes through the dismiss override, which uses
 * dismissAllowingStateLoss.
 */
package com.sec.light.browser.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.sec.light.browser.R;

public final class ViewPrivacyFragment extends DialogFragment {
    /**
     * The listener goes on the Dialog, not on the view, and nothing is installed when getDialog
     * returns null.
     */
    private final void setupUi(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // the back key closes the dialog
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        // Returning false for other keys leaves them to the dialog's normal
                        // handling.
                        return false;
                    }
                    ViewPrivacyFragment.this.dismiss();
                    return true;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismiss run from onStop, after the state may already be saved,
        // where a plain dismiss can throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The feature has to be requested before the dialog content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = layoutInflater.inflate(R.layout.view_privacy, viewGroup, false);
        setupUi(view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because of this, the dialog does not survive the app going to the background or the
        // activity being recreated.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
