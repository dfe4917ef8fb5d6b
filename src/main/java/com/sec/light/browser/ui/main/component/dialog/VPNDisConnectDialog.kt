/*
 * Displays live statistics for a connected VPN session in a bottom sheet and lets the user
 * disconnect. The MainVpnViewModel comes from the host activity's store, so the sheet observes the
 * same statistics LiveData as the activity. onCreateView binds the views in setupUi, then
 * subscribeUi observes statistics for the view's lifetime. Each Connected update flows into
 * onVpnConnectedEvent, which refreshes the flag image, the server title with elapsed time, and the
 * download and upload lines. The stop button calls disconnectVpn and dismisses.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.core.RemoteConfigHolder
import app.net.util.ByteCountFormatter
import app.download.FlagResources
import app.vpn.model.MainVpnViewModel
import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.bean.VpnStatistics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseBottomSheetDialogFragment
import android.content.DialogInterface
import java.util.Locale

class VPNDisConnectDialog :
    BaseBottomSheetDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Scoped through requireActivity(), so it resolves lazily on first access and only while the
     * fragment is attached.
     */
    private val mainViewModel: MainVpnViewModel by createViewModelLazy(
        MainVpnViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private lateinit var main_menu: ImageView
    private lateinit var img_setting: ImageView
    private lateinit var img_vpn_connected_fragment_quality: ImageView
    private lateinit var tv_vpn_connected_fragment_server_title: TextView
    private lateinit var tv_vpn_connected_fragment_server_download_status: TextView
    private lateinit var tv_vpn_connected_fragment_server_upload_status: TextView

    /**
     * Running maximum of maxRecvSpeed1S across every Connected update this sheet receives; it only
     * grows.
     */
    private var maxSpeedInBytes = 0L
    /**
     * Latches to true the first time both remote-config thresholds are met and is never set back
     * to false in this class.
     */
    private var maxSpeedAndRecvBytesOKForRate = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // These false values are replaced by true in onCreateView, which DialogFragment calls
        // after onCreateDialog, so the shown sheet can be cancelled by back and by an outside
        // touch.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog.setOnShowListener(VpnBottomSheetShowListener(dialog))
        return dialog
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed; states other
        // than Connected leave the last shown values on screen.
        mainViewModel.statistics.observe(
            viewLifecycleOwner,
            Observer<VpnStatistics> { it ->
                // only the connected state is handled
                when (it.vpnState) {
                    VpnState.Connected -> {
                        onVpnConnectedEvent(it)
                    }
                    else -> {
                    }
                }
            })
    }

    private fun onVpnConnectedEvent(stat: VpnStatistics) {
        // Both thresholds are read as longs from remote config; with limits of 1000000 and
        // 50000000, a session peaking at 1200000 that has received 60000000 sets the flag, while a
        // peak of 900000 does not.
        if (stat.maxRecvSpeed1S >= RemoteConfigHolder.remoteConfig.getLong("rate_dlg_show_condition_download_speed")
            && stat.totalRecvBytes >= RemoteConfigHolder.remoteConfig.getLong("rate_dlg_show_condition_after_download_bytes")
        ) {
            maxSpeedAndRecvBytesOKForRate = true
        }
        if (stat.maxRecvSpeed1S > maxSpeedInBytes) {
            maxSpeedInBytes = stat.maxRecvSpeed1S
        }
        val formatter = ByteCountFormatter.INSTANCE
        // Elapsed seconds since connect, truncated by integer division; 3725000 ms gives 3725,
        // which formatElapsedTime renders as 1:02:05, the builder serving only as its reusable
        // buffer.
        val totalSeconds = (System.currentTimeMillis() - stat.connectedTimestamp) / 1000
        val hms = DateUtils.formatElapsedTime(StringBuilder("H:MM:SS"), totalSeconds)
        // A server without a country falls back to "us", both for this flag and for the country
        // name below.
        img_vpn_connected_fragment_quality.setImageResource(
            FlagResources.INSTANCE.getFlagResource(
                stat.vpnServer?.country ?: "us"
            )
        )
        // Builds "country:socketType:title, time"; with the "us" fallback and an English default
        // locale the text starts "United States:", then the socket type, the server title and, for
        // example, ", 1:02:05".
        tv_vpn_connected_fragment_server_title.text = "${
            Locale(
                "",
                stat.vpnServer?.country ?: "us"
            ).displayCountry
        }:${stat.socketType}" + ":${stat.vpnServer?.title}, $hms"
        // Each status line shows the current one-second figure, then the session total, both
        // formatted by ByteCountFormatter.
        tv_vpn_connected_fragment_server_download_status.text =
            "${formatter.format(stat.recvBytes1S)}/s, ${
                formatter.format(
                    stat.totalRecvBytes
                )
            }"

        tv_vpn_connected_fragment_server_upload_status.text =
            "${formatter.format(stat.sendBytes1S)}/s, ${
                formatter.format(
                    stat.totalSendBytes
                )
            }"
    }

    private fun isActivityDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    private fun setupUi(v: View) {

        val stopButton: TextView? = v.findViewById(R.id.tv_howto_stop_connect)
        stopButton?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                // Disconnect is requested while the fragment is still attached, since
                // requireContext() throws when there is no context.
                mainViewModel.disconnectVpn(requireContext())
                this@VPNDisConnectDialog.dismiss()
            }
        })

        main_menu = v.findViewById<ImageView>(R.id.main_menu)
        img_setting = v.findViewById<ImageView>(R.id.img_setting)

        img_vpn_connected_fragment_quality =
            v.findViewById<ImageView>(R.id.img_vpn_connected_fragment_quality)
        tv_vpn_connected_fragment_server_title =
            v.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_title)

        tv_vpn_connected_fragment_server_download_status =
            v.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_download_status)

        tv_vpn_connected_fragment_server_upload_status =
            v.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_upload_status)
    }

    /**
     * On show, the design_bottom_sheet container is forced to STATE_EXPANDED with skipCollapsed,
     * so a drag down hides the sheet rather than collapsing it.
     */
    class VpnBottomSheetShowListener(private val sheet: BottomSheetDialog) :
        DialogInterface.OnShowListener {

        override fun onShow(dialogInterface: DialogInterface?) {
            val bottomSheet: FrameLayout? =
                sheet.findViewById(R.id.design_bottom_sheet)
            val behavior =
                BottomSheetBehavior.from(bottomSheet!!)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        val v = inflater.inflate(R.layout.dialog_vpn_connected, container, false)
        setupUi(v)
        // setupUi must come first: the observer writes the lateinit views, and an update arriving
        // before they are bound would throw UninitializedPropertyAccessException.
        subscribeUi()
        return v
    }

    /**
     * Back dismisses and returns true to consume the key; any other key returns false so the
     * dialog handles it normally.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            handled = true
        }
        return handled
    }
}
