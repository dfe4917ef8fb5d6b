/*
 * Shows a download-progress bottom sheet while a video stream is looked up for a URL passed in as
 * an argument. Once the view exists, setupUi shows the URL and hands it to the activity-scoped
 * VideoStreamViewModel, or dismisses at once if the URL is missing or invalid. subscriptionEvent
 * then waits for a FetchStreamUrlSuccessEvent on the event bus. Any such event closes the sheet. A
 * successful one with stream data first asks for storage permissions and, once they are granted,
 * publishes that data through the shared view model.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer

import app.browser.download.VideoStreamViewModel
import app.browser.core.base.util.isValidURL
import app.logging.LogFacade

import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseBottomSheetDialogFragment
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent

class DownloadProgressVideoDialog : BaseBottomSheetDialogFragment(), DialogInterface.OnKeyListener {


    /**
     * The store and factory both come from the host activity, so this resolves the
     * VideoStreamViewModel shared across that activity rather than one owned by this sheet. The
     * first access needs an attached activity.
     */
    private val browserViewModel: VideoStreamViewModel by createViewModelLazy(
        VideoStreamViewModel::class,
        ViewModelStoreProvider(this),
        factoryProducer = ViewModelFactoryProvider(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate, ahead of onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * initialize sheet configuration
     * */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        sheet.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setOnShowListener(ShowListener(this))
        }
        return sheet
    }

    /**
     * to get views inside a dialog
     * */
    class ShowListener internal constructor(private val sheet: BottomSheetDialog) : DialogInterface.OnShowListener {
        /**
         * expand the view
         * */
        override fun onShow(dialog: DialogInterface?) {
            // The !! throws if the Material container is missing. Otherwise the sheet opens at
            // full height and skips the collapsed stop when hidden.
            sheet.findViewById<FrameLayout>(com.sec.light.browser.R.id.design_bottom_sheet)!!
                .also {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // This runs after onCreateDialog, so these calls override its non-cancelable settings.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.download_progress_drawer, container, false)
    }

    /**
     * dismiss on back pressed
     * */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi(view)
        subscriptionEvent()
    }

    private fun setupUi(view: View?) {

        val streamInfoOriginalUrl: String? =
            arguments?.getString("streamInfoOriginalUrl")
        LogFacade.log("********** clip changed, addedTextString streamInfoOriginalUrl: $streamInfoOriginalUrl")
        // A null or empty argument, or a string that isValidURL rejects, dismisses the sheet
        // without touching the view model.
        if (TextUtils.isEmpty(streamInfoOriginalUrl).not()) {

            view?.findViewById<TextView>(R.id.progress_title)?.text = streamInfoOriginalUrl
            LogFacade.log("DownloadProgressVideoDialog setupUi streamInfoOriginalUrl = $streamInfoOriginalUrl")

            if (streamInfoOriginalUrl?.isValidURL() == true) {
                browserViewModel.updateClipData(streamInfoOriginalUrl)
            } else {
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    private fun subscriptionEvent() {
        // The key must match the one the sender posts under. The observer follows this fragment's
        // lifecycle and stops receiving events once the fragment is destroyed.
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent::class.java)
            .observe(this, Observer {
                LogFacade.log(
                    "********** clip browserViewModel.isFetchStreamUrlSuccess it.first = ${it.fetchStreamUrlSuccess}"
                )
                val streamInfo = it.fetchStreamVideo
                LogFacade.log("********** clip browserViewModel.isFetchStreamUrlSuccess it.second = ${streamInfo}")
                if (it.fetchStreamUrlSuccess && streamInfo != null) {
                    // Storage is asked for as the page's download button asks; the formats open once it is given.
                    val activity = requireActivity()
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                        activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        object : PermissionsResultAction() {
                            override fun onGranted() {
                                // Setting the value on the activity-scoped view model hands the
                                // stream to whatever observes streamInfoLiveData there.
                                browserViewModel.streamInfoLiveData.value = streamInfo
                            }

                            override fun onDenied(permission: String?) {
                                Toast.makeText(activity, "PermissionsResult onDenied", Toast.LENGTH_LONG).show()
                            }
                        })
                }
                // Runs for every delivered event, failures included, so the first result closes
                // the sheet.
                dismiss()
            })
    }
}
