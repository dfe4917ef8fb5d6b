/*
 * Shows a bottom sheet listing VPN countries in a two-column grid and starts a connection through
 * the activity-scoped MainVpnViewModel when the user picks one. onCreateDialog builds the sheet
 * and attaches a show listener that opens it fully expanded. onCreateView inflates the layout,
 * binds views in setupUi and only then calls subscribeUi, because the observer writes to
 * recyclerView. Each country update rebuilds the adapter with an automatic-connect entry first. A
 * tap on any entry or on the how-to text sends a connect request and closes the sheet.
 */
package com.sec.light.browser.ui.main.component.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vpn.model.MainVpnViewModel
import app.vpn.server.select.CountryListAdapter
import app.vpn.server.select.OnCountrySelectedListener
import app.vpn.server.select.VpnCountryInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sec.light.browser.R

class VPNGuideConnectedDialog : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Scoped to the hosting activity, so this sheet gets the same view model instance as the
     * activity and any other fragment that uses activityViewModels there.
     */
    private val mainViewModel by activityViewModels<MainVpnViewModel>()
    /**
     * Assigned in setupUi; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    private var listener: OnCountrySelectedListener =
        object : OnCountrySelectedListener {
            override fun onCountrySelected(countryName: String) {
                // The sentinel name added first in subscribeUi maps to the request "all"; any
                // other name is passed through as a country.
                if (countryName.compareTo("autoConnect") == 0) {
                    mainViewModel.connectToVpnCountry(requireContext(), "all")
                } else {
                    mainViewModel.connectToVpnCountry(requireContext(), countryName)

                }
                // Closes the sheet once the request is handed to the view model, whichever entry
                // was chosen.
                dismiss()
            }
        }
    private fun subscribeUi() {
        mainViewModel.availableCountries.observe(
            viewLifecycleOwner
        ) { countries ->
            val countryList = arrayListOf<VpnCountryInfo>()
            // An empty list changes nothing: the loading text stays visible and the grid keeps
            // whatever it showed before.
            if (countries.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_list_loading)!!.visibility = View.INVISIBLE
                // Example: countries DE and US give three cells, the automatic entry with count 1,
                // then DE and US with their totals.
                countryList.add(VpnCountryInfo("autoConnect", 1))
                for (country in countries) {
                    countryList.add(VpnCountryInfo(country.country, country.total))
                }
                // A fresh layout manager and adapter are attached on every non-empty update, so
                // the whole grid is rebuilt each time.
                val layoutManager = GridLayoutManager(context, 2)
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = CountryListAdapter(countryList, listener)
            }


        }
    }

    // True when the activity is missing, finishing or already destroyed
    private fun isActivityDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    private fun setupUi(root: View){
        recyclerView = root.findViewById<RecyclerView>(R.id.countryList)
        // The safe call means a layout without this text simply has no shortcut; a tap on it
        // requests "all", the same as the automatic entry.
        root.findViewById<TextView>(R.id.tv_howto_connect)?.let {
            it.setOnClickListener {
                mainViewModel.connectToVpnCountry(requireContext(), "all")
                dismiss()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // These non-cancelable settings do not last: onCreateView runs after the dialog exists and
        // turns cancelation by back and outside touch back on.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears the window background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.dailog_vpn_guide_connected, container, false)
        // Must precede subscribeUi, since the observer uses recyclerView.
        setupUi(view)
        subscribeUi()
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs when the dialog is shown. skipCollapsed together with STATE_EXPANDED opens the sheet at
     * full height and lets a downward drag hide it without stopping at the collapsed height.
     */
    private class BottomSheetShowListener(private val bottomSheetDialog: BottomSheetDialog) :
        DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            bottomSheetDialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!!
                .let {
                    BottomSheetBehavior.from(it).apply {
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
        }
    }


    /**
     * Consumes the back key on both press and release and dismisses the sheet; any other key is
     * left to default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return false
    }

}
