/*
 * Lets the user browse folders starting at the saved download path and save the chosen folder as
 * the new download path. setupUi wires a list fed by DirectoryViewModel's LiveData. A tap on a
 * folder appends its name to mCurrentPath and reloads, up() strips the last segment and reloads,
 * and the observer refills the list and path label each time. The external storage root acts as
 * the top level: there the up row is hidden and back dismisses instead of going up. Selecting
 * writes the path to UserPreferences and posts it on the ChooseDirCurrentPath event channel before
 * dismissing.
 */
package com.sec.light.browser.ui.main.component.dialog.choosedir

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.BrowserComponent
import app.locale.defaults.LocaleDefaultSPHelper
import app.settings.UserPreferences
import com.sec.light.browser.BrowserApp
import app.vpn.server.select.dirchooser.DirectoryAdapter
import app.vpn.server.select.dirchooser.DirectoryItemClickSupport
import app.vpn.server.select.dirchooser.DirectoryViewModel
import app.logging.LogFacade
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sec.light.browser.R
import java.io.File

class DialogChooseDir (val userPreferences: UserPreferences) : DialogFragment() {

    /**
     * The fragment manager rebuilds the dialog through this after a rotation or a process restore:
     * the app's own preferences (BrowserComponent), through the application LocalePlugin keeps.
     */
    constructor() : this(((LocaleDefaultSPHelper.LocaleDefaultSPHelperCompanion.getInstance().context as BrowserApp)
        .appComponent as BrowserComponent).userPreferences.get())

    /**
     * Backing list for the adapter. The observer refills it in place, and item clicks index into
     * it to build the next path.
     */
    private val mData: MutableList<File> = ArrayList()
    private var mChooseDirViewModel: DirectoryViewModel? = null
    /**
     * Folder path being browsed. It starts at the stored download path and changes only by
     * appending a folder name or cutting at the last slash.
     */
    var mCurrentPath = userPreferences.downloadPath

    fun setupUi(rootView: View){
        rootView.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.list).addItemDecoration(
            DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
        )

        val adapter = DirectoryAdapter(context, mData)
        rootView.findViewById<RecyclerView>(R.id.list).adapter = adapter

        rootView.findViewById<TextView>(R.id.current_path).text = Html.fromHtml( mCurrentPath)
        mChooseDirViewModel = ViewModelProvider(this).get(DirectoryViewModel::class.java)
        // Creates the folder and any missing parents before listing, so a stored download path
        // that no longer exists can still be opened.
        if (!File(mCurrentPath).exists()) {
            File(mCurrentPath).mkdirs()
        }

        // Observed with the fragment as lifecycle owner, so updates are delivered while the
        // fragment is at least started.
        mChooseDirViewModel?.loadDirectories(mCurrentPath)?.observe(this,
            Observer { files: List<File?>? ->
                mData.clear()
                // A null or empty result leaves the list empty rather than keeping the previous
                // folder's entries.
                if (files != null && files.isNotEmpty()) {
                    mData.addAll(files as List<File>)
                }
                adapter.notifyDataSetChanged()
                // Hides the up row at the storage root; only a folder tap shows it again.
                if (mCurrentPath == Environment.getExternalStorageDirectory().path) {
                    rootView.findViewById<LinearLayout>(R.id.ll_folder_up).visibility =
                        View.GONE
                }
                rootView.findViewById<TextView>(R.id.current_path).text =
                    Html.fromHtml( mCurrentPath)
                rootView.findViewById<TextView>(R.id.current_path).isSelected = true
            })

        // Action codes: 0 goes up, 1 saves and closes, 2 closes without saving.
        rootView.findViewById<LinearLayout>(R.id.ll_folder_up).setOnClickListener(ChooseDirClickListener(0,this@DialogChooseDir))
        rootView.findViewById<TextView>(R.id.tv_select).setOnClickListener(
            ChooseDirClickListener(1,this@DialogChooseDir))
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(
            ChooseDirClickListener(2,this@DialogChooseDir))

        DirectoryItemClickSupport.addTo(rootView.findViewById<RecyclerView>(R.id.list))
            .setItemClickListener(object :
                DirectoryItemClickSupport.ItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView?, position: Int, v: View?) {
                    rootView.findViewById<LinearLayout>(R.id.ll_folder_up).visibility = View.VISIBLE
                    // Example: at /storage/emulated/0, tapping Download gives
                    // /storage/emulated/0/Download.
                    mCurrentPath += "/" + mData[position].name
                    // The returned value is ignored; the list on screen changes only through the
                    // observer registered above.
                    mChooseDirViewModel?.loadDirectories(mCurrentPath)
                }
            })
        // A dialog holds a single key listener and onStart runs after onCreateView, so the
        // listener set in onStart replaces this one.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    return true
                }
                return false
            }
        })

    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.dialog_choose_dir, container, false)
        setupUi(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Sizes the window to the full display width, with its height fitting the content.
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            dialog.window
                ?.setLayout(displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)

            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    // Back is handled only on the press, so each press goes up one level, or
                    // dismisses at the root; the release falls through and returns false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            if (mCurrentPath == Environment.getExternalStorageDirectory().path) {
                                dismiss()
                            } else {
                                up()
                            }
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * Cuts mCurrentPath at its last slash and reloads. For example, /storage/emulated/0/Download
     * becomes /storage/emulated/0, and the observer then updates the label and hides the up row
     * because that is the root.
     */
    fun up() {
        val index = mCurrentPath.lastIndexOf("/")
        mCurrentPath = mCurrentPath.substring(0, index)
        mChooseDirViewModel?.loadDirectories(mCurrentPath)
    }


    /**
     * dialog is typed as Any and cast to DialogChooseDir in each branch; action picks the branch,
     * and any other code throws NullPointerException.
     */
    class ChooseDirClickListener(private val action:Int, private val dialog: Any): View.OnClickListener {
        override fun onClick(view: View) {

            when (action) {
                0 -> {
                    (dialog as DialogChooseDir).up()
                }
                1 -> {
                    LogFacade.log("Current Path =" + (dialog as DialogChooseDir).mCurrentPath)
                    // Stores the path in UserPreferences first, then broadcasts the same string to
                    // LiveEventBus subscribers of the ChooseDirCurrentPath channel.
                    dialog.userPreferences.downloadPath = dialog.mCurrentPath
                    LiveEventBus.get<String>("ChooseDirCurrentPath").post(dialog.mCurrentPath)
                    dialog.dismiss()
                }
                2 -> {
                    (dialog as DialogChooseDir).dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }



}
