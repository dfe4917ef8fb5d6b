/*
 * Shows a non-cancelable, fully expanded bottom sheet for picking a video format and then starting
 * or abandoning its download. onCreate copies the video details from the arguments into public
 * fields, onCreateDialog configures the sheet, and onCreateView inflates the layout and wires it
 * through setNetworkState and setupUi. DownloadClickListener reads those fields back when close or
 * download is tapped. Results leave only through the activity-scoped VideoStreamViewModel's
 * fetchingLiveData and downloadEventLiveData.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import app.browser.download.VideoStreamViewModel
import app.media.util.TimeFormatter
import app.vpn.server.select.VideoFormatAdapter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseBottomSheetDialogFragment
import com.yausername.youtubedl_android.mapper.VideoFormat

class DownloadVideoDialog : BaseBottomSheetDialogFragment() {
    var streamInfoList: ArrayList<VideoFormat>? = null
    var streamInfoLogo: String? = null
    var streamInfoName: String? = null
    /**
     * Resolved lazily from the activity's ViewModelStore, so the activity and its other fragments
     * observe the same instance, and its LiveData outlives this dialog.
     */
    val browserViewModel: VideoStreamViewModel by createViewModelLazy(
        VideoStreamViewModel::class,
        ActivityViewModelStoreGetter(this),
        factoryProducer = ActivityViewModelFactoryGetter(this)
    )
    /**
     * Holds the format that the download button sends. setupUi sets it to the last list entry and
     * each grid tap replaces it. It stays null when the list is null or empty.
     */
    var choosedVideoFormat: VideoFormat? = null
    var streamInfoLength: Int? = 0
    /**
     * streamInfoUrl and streamInfoExt feed the download only when the format list is null or
     * empty.
     */
    var streamInfoUrl: String? = null
    var streamInfoExt: String? = null
    var streamInfoOriginalUrl: String? = null

    private fun setNetworkState(view: View?) {
        val wifi: ImageView? = view?.findViewById(R.id.wifi)
        // Both getNetworkInfo returning null for Wi-Fi and a missing context count as unavailable,
        // which shows the Wi-Fi-off icon.
        val isNetworkAvailable =
            context?.let {
                (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            }?.isAvailable ?: false
        wifi?.setImageResource(if (isNetworkAvailable) R.drawable.ic_wifi_white_24dp else R.drawable.ic_signal_wifi_off_white_24dp)
    }

    private fun setupUi(view: View?) {
        val downloadVideoListAdapter = VideoFormatAdapter(
            context,
            streamInfoList
        )

        val grid: GridView? = view?.findViewById(R.id.download_list)
        val closeDialog: ImageView? = view?.findViewById(R.id.iv_close)

        streamInfoList?.forEach {
            it.height
            it.filesize
        }

        grid?.adapter = downloadVideoListAdapter

        var selectedPosition = 0

        if (streamInfoList != null) {
            if (streamInfoList?.size!! > 0) {

                // With three formats, the adapter highlights index 2 and choosedVideoFormat
                // becomes the third entry, so tapping download without picking still sends a
                // format.
                streamInfoList?.let {
                    // Preselect the last format in the list
                    downloadVideoListAdapter.selectedPosition = it.size - 1

                    selectedPosition = downloadVideoListAdapter.selectedPosition

                    downloadVideoListAdapter.notifyDataSetChanged()

                    choosedVideoFormat = streamInfoList?.get(selectedPosition)
                }

            } else {
                grid?.visibility = View.INVISIBLE
            }
        }

        grid?.setOnItemClickListener { _, _, position, _ ->

            choosedVideoFormat = grid?.getItemAtPosition(position) as VideoFormat
            downloadVideoListAdapter.selectedPosition = position
            downloadVideoListAdapter.notifyDataSetChanged()
        }

        closeDialog?.setOnClickListener(DownloadClickListener(0, this))

        // The sheet is not cancelable, so back would not close it on its own. This listener posts
        // false to fetchingLiveData and dismisses, the same as the close icon, and returns true to
        // consume the key.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                browserViewModel.fetchingLiveData.postValue(false)
                dismiss()
                true
            } else {
                false
            }
        }

        val videoIcon = view?.findViewById<ImageView>(R.id.iv_logo)
        // Glide starts only while a context exists, and the layout must contain iv_logo because
        // the non-null assertion throws otherwise.
        context?.let {
            Glide.with(it)
                .load(streamInfoLogo)
                .into(videoIcon!!)
        }
        val tvLength: TextView? = view?.findViewById(R.id.tv_length)
        // When the arguments were absent the length is null and the label is hidden. Otherwise an
        // Int always gives non-empty text, so even 0 is formatted.
        if (TextUtils.isEmpty(streamInfoLength?.toString())) {
            tvLength?.visibility = View.INVISIBLE
        } else {
            streamInfoLength?.let {
                tvLength?.text = TimeFormatter.formatDuration(it)
            }
        }

        view?.findViewById<TextView>(R.id.tv_name)?.text = streamInfoName

        val downloadBtn = view?.findViewById<TextView>(R.id.speed_download)

        downloadBtn?.setOnClickListener(DownloadClickListener(1, this))

    }

    private fun isActivityDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // The argument keys must match those set by whoever creates this dialog. A missing Bundle
        // leaves every field null, including streamInfoLength.
        streamInfoList = arguments?.getSerializable("streamInfoList") as ArrayList<VideoFormat>?
        streamInfoLogo = arguments?.getString("streamInfoLogo")
        streamInfoLength = arguments?.getInt("streamInfoLength", 0)
        streamInfoName = arguments?.getString("streamInfoName")

        streamInfoOriginalUrl = arguments?.getString("streamInfoOriginalUrl")
        streamInfoUrl = arguments?.getString("streamInfoUrl")
        streamInfoExt = arguments?.getString("streamInfoExt")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        // requestFeature must run before the window gets content, which is why it is called here
        // rather than in onCreateView.
        bottomSheetDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setOnShowListener(BottomSheetExpander(bottomSheetDialog))
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // 设置 BottomSheetDialogFragment 的背景颜色为透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.download_manual_drawer,
            container,
            false
        )

        setNetworkState(view)

        setupUi(view)

        return view
    }

}
