/*
 * Lists the local videos that a scan of the user's chosen path finds, shows how much of the
 * storage root is used, and lets the user play, share, delete or rename each video. onCreateView
 * builds the view model, the adapter and the binding. lazyInit then registers the observers,
 * requests storage permissions and starts the first scan once they are granted. Both lazyInit and
 * the observers read the lateinit fields set in onCreateView, so onCreateView must run first. Scan
 * results reach the screen only through the scanCount and scanning LiveData, and later scans are
 * started by mainViewModel.rescanEvent or by a bus event.
 */
package com.sec.light.browser.ui.main.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.settings.UserPreferences
import app.video.local.LocalVideo
import downloads.DownloadViewModel
import app.video.listener.VideoActionListener
import app.video.listener.VideoAdapter
import app.video.listener.VideoViewModel
import app.video.listener.ShowToastRunnable
import app.vpn.server.select.ConfirmClickListener
import app.vpn.server.select.ConfirmWithListenerClickListener
import app.media.util.AppUtil
import app.media.util.IntentUtil
import app.main.handlers.FileTypes
import app.ui.binding.VideoListBinding as FragmentFinishedBinding
import app.logging.LogFacade
import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction

import com.jeremyliao.liveeventbus.LiveEventBus
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseFragment
import com.sec.light.browser.ui.main.home.MainRightActivity
import com.sec.light.browser.ui.main.player.LocalVideoPlayerActivity

import java.io.File
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.cancel

class VideoFragment : BaseFragment() {

    /**
     * Created in onCreateView and scoped to this fragment; it holds the scan results and does the
     * rename, delete and scan work.
     */
    private lateinit var videoViewModel: VideoViewModel
    private lateinit var dataBinding: FragmentFinishedBinding
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var mainViewModel: DownloadViewModel
    /**
     * Indexed by formatSize's counter, whose cap of 4 keeps it inside this array.
     */
    private val units = arrayOf( "B", "KB", "MB", "GB", "TB")

    /**
     * Must be assigned before onCreateView, which reads mainViewModel from it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: MainRightActivity

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var intentUtil: IntentUtil

    @Inject
    lateinit var appUtil:AppUtil


    /**
     * Every observer uses the fragment itself as lifecycle owner. This runs from lazyInit, so
     * videoViewModel and mainViewModel are already set.
     */
    private fun handleUIEvents() {

        videoViewModel.renameError.observe(this, Observer {


            // A rename error code of 1 means the target name already exists; any other code is
            // reported as an invalid name.
            val messageId = if (it == 1) {
                R.string.video_rename_exist
            } else
                R.string.video_rename_invalid

            // The toast is wrapped in a runnable that reaches the fragment through
            // VideoFragmentHost and is posted to the activity's UI thread; if the activity is
            // gone, nothing is shown.
            activity?.runOnUiThread(ShowToastRunnable(VideoFragmentHost(this), messageId))
        })

        videoViewModel.scanCount.observe(this, Observer {

            LogFacade.log("getListDownloadedVideos localVideosScanFinishEvent ok = $it ")
            LogFacade.log("getListDownloadedVideos videoViewModel.localVideos size = ${videoViewModel.localVideos.size}")
            // A count of zero shows the empty layout with its tip, and any other count hides it.
            // This is the only observer here that hides the empty layout.
            if (it == 0) {
                dataBinding.emptyLayout.visibility = View.VISIBLE
                dataBinding.tvEmpty.text = getText(R.string.history_video_empty_tip)
            } else{
                dataBinding.emptyLayout.visibility = View.GONE
            }
        })

        // This observer can only make the empty layout visible, so the layout stays up during a
        // scan until scanCount reports a non-zero count.
        videoViewModel.scanning.observe(this, EmptyStateObserver(videoViewModel, this))

        mainViewModel.rescanEvent.observe(this, Observer {
            // The scan path is read from preferences when the event fires, so a changed path is
            // used on the next rescan.
            videoViewModel.startScanFiles(userPreferences.getScanPath())
        })

        LiveEventBus.get("ProgressFragment_onTaskComplete", Boolean::class.java)
            .observe(this, Observer<Boolean> {
                LogFacade.log("ProgressFragment_onTaskComplete  = ${it}")
                // Only true starts a rescan; false is logged and ignored.
                if (it) {
                    videoViewModel.startScanFiles(userPreferences.getScanPath())
                }
            })
    }

    private val videoListener = object : VideoActionListener {
        override fun onItemSelected(localVideo: LocalVideo) {
            // Only names that FileTypes accepts as video open the player; any other file is
            // ignored without feedback.
            if (FileTypes.isVideoFile(localVideo.file.name)) {
                val playerIntent = Intent(context, LocalVideoPlayerActivity::class.java)
                playerIntent.putExtra("video_url", localVideo.file.path)
                playerIntent.putExtra("video_name", localVideo.file.name)
                context?.startActivity(playerIntent)
            }
        }

        override fun onItemClicked(view: View, localVideo: LocalVideo) {
            showPopupMenu(view, localVideo.file)
        }
    }


    private fun showPopupMenu(view: View, file: File) {

        val wrapper = view.context
        // The click listener is set after show(), which still works because no item can be clicked
        // before it is attached.
        val popupMenu = PopupMenu(wrapper, view)
        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(R.menu.fragment_video_finshed_menu, popupMenu.menu)
        popupMenu.show()

        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {

            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                // Returns true for the three handled items and false for any other, so the menu
                // falls back to default handling.
                when (menuItem.getItemId()) {
                    R.id.item_share -> {
                        intentUtil.shareCompleted(view.context, file);

                    }
                    R.id.item_delete -> {
                        // requireContext() throws if the fragment has been detached by the time
                        // the item is clicked.
                        videoViewModel.deleteVideo(requireContext(), file);
                    }
                    R.id.item_rename ->{

                        val context = view.context
                        val currentName = file.nameWithoutExtension
                        // Gets the dialog's EditText and builds the new file in the same directory
                        // with the original extension. For example, "clip.mp4" with " trip " typed
                        // gives "trip.mp4". Checks on the name are left to renameFile, which
                        // reports problems through renameError.
                        val onClickListener = View.OnClickListener {
                            val text = it as EditText;
                            val newName = text.text.toString().trim();
                            val newFile = File(
                                file.parent,
                                "$newName.${file.extension}"
                            );
                            videoViewModel.renameFile( text.context,file, newName, newFile);
                        }

                        // Single-line name field, wrapped in a padded container for the dialog
                        val editText = EditText(context)
                        editText.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // The field is prefilled without the extension and the cursor is placed at
                        // the end, so the user edits only the base name; the extension is added
                        // back on confirm.
                        editText.setText(currentName)
                        editText.setSelection(editText.text.length)
                        editText.setTextColor(Color.BLACK)
                        editText.imeOptions = EditorInfo.IME_ACTION_DONE
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        editText.setSingleLine()

                        val layout = LinearLayout(context)
                        layout.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layout.orientation = LinearLayout.VERTICAL
                        // Padding values are raw pixels, not dp.
                        layout.setPadding(80, 40, 80, 20)
                        layout.addView(editText)

                        // The keyboard is requested only if the field actually took focus.
                        if (editText.requestFocus()) {
                            val inputMethodManager =
                                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        }

                        val alertDialog = AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.video_rename_title))

                        
                        alertDialog.setView(layout)

                        alertDialog.setNegativeButton(context.getString(android.R.string.cancel), ConfirmClickListener(appUtil, editText))
                        // The OK button passes the same EditText and onClickListener to its
                        // listener; onClickListener is where the rename happens.
                        alertDialog.setPositiveButton(context.getString(android.R.string.ok),ConfirmWithListenerClickListener(appUtil, editText, onClickListener))

                        alertDialog.show()

                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Times the view setup for the log line below.
        val startTime =  System.currentTimeMillis();


        videoViewModel = ViewModelProvider(this, viewModelFactory).get(VideoViewModel::class.java);

        videoAdapter = VideoAdapter(arrayListOf(), videoListener);

        // Taken from the activity rather than created here, so this fragment observes the
        // activity's DownloadViewModel.
        mainViewModel = mainActivity.mainViewModel


        dataBinding =  FragmentFinishedBinding.inflate(inflater, container, false).apply {
            viewModel = videoViewModel
            rvVideo.layoutManager = LinearLayoutManager(context)
            rvVideo.adapter = videoAdapter;

            // One shared listener posts true on "openDownloadActivityHelper" whenever the content
            // area is tapped.
            contentLayout.setOnClickListener (DownloadClickListener.instance)

            val path = Environment.getExternalStorageDirectory().path
            val stat = StatFs(path)
            // Example: total 64 GiB and 16 GiB available give " 48.00GB of  64.00GB used".
            val totalBytes = stat.totalBytes
            val availableBytes = stat.availableBytes
            // Shows used space (total less free) before total space for the storage root, and each figure
            // carries formatSize's leading space.
            space.setText( formatSize((totalBytes - availableBytes).toFloat())+ " of " + formatSize(totalBytes.toFloat()) + " used");
        }

        val endTime =  System.currentTimeMillis();

        val elapsed =  (endTime - startTime);
        LogFacade.log("onCreate VideoFragment timesuffix =${elapsed}");

        return this.dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the view model's coroutine scope when the view goes away; a null scope is
        // skipped.
        videoViewModel.coroutineScope?.cancel()
    }

    /**
     * Divides by 1024 while the value is above 1024, moving up one unit each time and stopping at
     * TB. For example, 1536 becomes " 1.50KB". Exactly 1024 stays " 1024.00B" because the
     * comparison is strict, and sizes beyond 1024 TB stay in TB.
     */
    private fun formatSize(sizeInByte:Float):String{
        var size: Float = sizeInByte;
        var i = 0;
        while(size > 1024 && i < 4) {
            size /= 1024;
            i++;
        }

        // Uses the device locale, so the decimal separator can be a comma.
        return String.format(Locale.getDefault(), " %.2f%s", size, units.get(i));
    };

    /**
     * Registers the observers first, then shows the empty layout until a scan count hides it.
     * Scanning starts only after both storage permissions are granted; on denial a fixed toast
     * appears and no scan runs.
     */
    override fun lazyInit() {
        handleUIEvents()
        dataBinding.emptyLayout.visibility = View.VISIBLE

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
            requireActivity(),
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            object : PermissionsResultAction() {
                override fun onDenied(permission: String?) {

                    Toast.makeText(
                        requireContext(),
                        "PermissionsResult onDenied",
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onGranted() {
                    videoViewModel.startScanFiles( userPreferences.getScanPath());
                }
            })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    class EmptyStateObserver(private val viewModel: VideoViewModel, private val fragment: VideoFragment) : Observer<Boolean?> {
        /**
         * Null or false values are ignored; a scan in progress with no videos yet shows the empty
         * tip.
         */
        override fun onChanged(scanning: Boolean?) {
            if (scanning == true && viewModel.localVideos.size  == 0) {
                fragment.dataBinding.emptyLayout.visibility = View.VISIBLE
                fragment.dataBinding.tvEmpty.text = fragment.getText(R.string.history_video_empty_tip)
            }
        }
    }

    /** What the observer's ShowToastRunnable reads the fragment from. */
    class VideoFragmentHost(@JvmField val fragment: VideoFragment)

    companion object;
}

/**
 * Stateless, so the single shared instance below serves every view it is set on.
 */
class DownloadClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        LiveEventBus.get<Boolean>("openDownloadActivityHelper").post(true)
    }

    companion object {
        val instance = DownloadClickListener()
    }
}
