/*
 * Forces a BottomSheetDialog to open fully expanded when shown, instead of stopping at its
 * collapsed peek height.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sec.light.browser.R

class BottomSheetExpander(private val bottomSheetDialog: BottomSheetDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // skipCollapsed makes a downward drag go straight to hidden rather than resting at the
        // collapsed state.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
