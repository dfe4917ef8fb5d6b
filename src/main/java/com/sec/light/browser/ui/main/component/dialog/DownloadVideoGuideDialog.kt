/*
 * Shows a bottom sheet that guides the user toward video downloading and records in AdPrefsHolder
 * preferences that the first open has happened. onCreateDialog builds the sheet and attaches a
 * show listener that forces it fully expanded. onCreateView gives the window a transparent,
 * undimmed background, inflates the layout and wires the close icon, the bottom layout and the
 * back key. Both click targets share one listener class, keyed by TYPE_CLOSE or TYPE_DOWNLOAD, and
 * each path ends by dismissing the sheet.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.core.AdPrefsHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseBottomSheetDialogFragment
import com.sec.light.browser.ui.main.helper.GuideDownloadVideoHelperActivity

class DownloadVideoGuideDialog :
    BaseBottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Written synchronously with commit each time the dialog is created, including after
        // recreation, so is_first_open is already false in storage before the sheet appears.
        AdPrefsHolder.sharedPreferences.edit().apply {
            putBoolean("is_first_open", false)
            commit()
        }

        dialog.setOnShowListener(GuideBottomSheetShowListener(dialog))
        return dialog
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Repeats the onCreateDialog settings; with both off, neither an outside touch nor the
        // dialog's own back handling closes the sheet, leaving the close icon, the bottom layout
        // and the key listener below.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        if (dialog?.window != null) {
            val lp = dialog?.window?.attributes
            lp?.dimAmount =
                0.0f // Remove the dim behind the dialog.
            dialog?.window?.attributes = lp
        }
        val v = inflater.inflate(R.layout.dailog_how_to_download, container, false)
        setupUi(v)

        return v
    }

    private fun isActivityDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    private fun setupUi(v: View?) {

        val closeButton: ImageView? = v?.findViewById(R.id.iv_close)
        closeButton?.setOnClickListener(ActionClickListener(TYPE_CLOSE, this))

        val bottomLayout: LinearLayout? = v?.findViewById(R.id.how_to_bottom_layout)
        bottomLayout?.setOnClickListener(ActionClickListener(TYPE_DOWNLOAD, this))

        // Because the dialog is not cancelable, back does nothing by default; this listener
        // dismisses on the back key and returns true to consume it, while any other key returns
        // false and gets default handling.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {

            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

                var handled = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    handled = true
                }
                return handled
            }
        })
    }

    /**
     * Routes a click by mType: TYPE_CLOSE only dismisses, TYPE_DOWNLOAD opens
     * GuideDownloadVideoHelperActivity and then dismisses, and any other value throws
     * NullPointerException.
     */
    class ActionClickListener(
        private val mType: Int,
        private val mDialog: DownloadVideoGuideDialog
    ) :
        View.OnClickListener {


        override fun onClick(v: View?) {

            if (mType == TYPE_CLOSE) {
                mDialog.dismiss()
            } else if (mType == TYPE_DOWNLOAD) {

                val guide = Intent(mDialog.context, GuideDownloadVideoHelperActivity::class.java)
                // The ?. call skips starting the activity when the fragment has no context, yet
                // the dismiss below still runs.
                mDialog.context?.startActivity(guide)

                mDialog.dismiss()
            } else {
                throw NullPointerException()
            }
        }

    }

    /**
     * Runs once the dialog is shown, when the Material container with id design_bottom_sheet
     * exists; skipCollapsed plus STATE_EXPANDED make the sheet open at full height and hide
     * outright when dragged down instead of stopping at a peek height.
     */
    class GuideBottomSheetShowListener(private val sheet: BottomSheetDialog) :
        DialogInterface.OnShowListener {

        override fun onShow(dialogInterface: DialogInterface?) {
            val bottomSheet: FrameLayout? =
                sheet.findViewById(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Action codes passed from setupUi to ActionClickListener to choose what a click does.
     */
    public companion object {
        const val
                TYPE_CLOSE = 0
        const val
                TYPE_DOWNLOAD = 1
    }
}
