/*
 * Shows a bottom sheet saying no downloadable video was found, with a feedback link and a
 * how-to-download button. The page URL arrives as a fragment argument and is read in onCreate. In
 * setupUi that URL picks which guide activity the button opens. onCreateDialog builds and
 * configures the sheet, ShowListener expands it once it is shown, and onCreateView inflates the
 * layout and wires up the views.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.logging.LogFacade

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseBottomSheetDialogFragment
import com.sec.light.browser.ui.main.feedback.FeedbackActivity
import com.sec.light.browser.ui.main.helper.GuideDownloadVideoHelperActivity
import com.sec.light.browser.ui.main.instagramhelper.GuideInstagramDownloadVideoHelperActivity
import com.sec.light.browser.ui.main.twitterhelper.GuideTwitterDownloadVideoHelperActivity

class DownloadNoResDialog : BaseBottomSheetDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Page URL taken from the "downloadNoResDialogCurrentUrl" argument; it stays null until
     * onCreate runs, and the guide button does nothing while it is null or empty.
     */
    var downloadNoResDialogCurrentUrl: String? = null
    /**
     * @param sheet: to get views inside a dialog
     * */
    class ShowListener(private val sheet: BottomSheetDialog) : DialogInterface.OnShowListener {
        /**
         * expand the view
         * */
        override fun onShow(dialog: DialogInterface?) {
            // Looks up the Material sheet's own container by its library id, and the !! throws if
            // that view is absent. skipCollapsed lets a swipe down hide the sheet without stopping
            // at the collapsed height, and STATE_EXPANDED opens it at full height straight away.
            sheet.findViewById<FrameLayout>(com.sec.light.browser.R.id.design_bottom_sheet)!!.apply {
                val behavior = BottomSheetBehavior.from(this)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * initialize sheet configuration
     * */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        sheet.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The feature is requested here, before the sheet has a content view, because Android
            // rejects window feature requests made after content is set.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setOnShowListener(ShowListener(this))
        }
        return sheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // onCreateView runs after onCreateDialog, so these calls replace the non-cancelable
        // settings made there, and back or an outside tap closes the sheet.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        val view = inflater.inflate(R.layout.dialog_no_res, container, false)

        setupUi(view)
        return view
    }

    private fun setupUi(view: View?) {
        view?.findViewById<LinearLayout>(R.id.feedback_layout)?.setOnClickListener {
            val intent = Intent(requireActivity(), FeedbackActivity::class.java)
            requireActivity().startActivity(intent)
        }
        view?.findViewById<Button>(R.id.how_to_download)?.setOnClickListener {
            LogFacade.log("currentUrl = $downloadNoResDialogCurrentUrl")
            if (TextUtils.isEmpty(downloadNoResDialogCurrentUrl).not()) {
                val currentUri = Uri.parse(downloadNoResDialogCurrentUrl)
                LogFacade.log("currentUrl host = ${currentUri.host}")

                val intent = when {
                    currentUri.host?.contains("twitter") == true -> {
                        Intent(
                            requireActivity(),
                            GuideTwitterDownloadVideoHelperActivity::class.java
                        )
                    }
                    currentUri.host?.contains("instagram") == true -> {
                        Intent(
                            requireActivity(),
                            GuideInstagramDownloadVideoHelperActivity::class.java
                        )
                    }
                    else -> {
                        Intent(requireActivity(), GuideDownloadVideoHelperActivity::class.java)
                    }
                }

                startActivity(
                    intent
                )
            }
        }
        // The string resource is parsed as HTML, so markup in it shows as styled text.
        view?.findViewById<TextView>(R.id.no_res_tip)?.text =
            Html.fromHtml(requireActivity().getString(R.string.no_video_resource))

        view?.findViewById<TextView>(R.id.feedback_title)?.apply {
            // Replaces the paint's whole flag set with the underline flag, so the feedback title
            // draws underlined.
            this.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * dismiss on back pressed
     * */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Back dismisses the sheet and returns true to consume the key; any other key returns
        // false and is handled as usual.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here because onCreate comes before onCreateView, so the URL is set before the guide
        // button can be tapped.
        downloadNoResDialogCurrentUrl = arguments?.getString("downloadNoResDialogCurrentUrl")
    }
}
