package app.video.listener

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.main.handlers.isMediaFile
import app.main.handlers.isVideoFile
import app.media.util.MediaFileDeleter
import app.media.util.SingleEventLiveData
import app.ui.base.BaseViewModel
import app.video.local.LocalVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogFacade
import java.io.File
import android.content.Context

class VideoViewModel(private val fileUtil: MediaFileDeleter) : BaseViewModel() {

    companion object {
        /**
         * Shared by every instance through the companion; a cancelled scope is replaced on the
         * next scan.
         */
        private var coroutineScope: CoroutineScope? = null
    }

    val renameError = SingleEventLiveData<Int>()

    @JvmField val localVideos: ObservableList<LocalVideo> = ObservableArrayList<LocalVideo>()
    val scanCount = SingleEventLiveData<Int>()
    val scanning = SingleEventLiveData<Boolean>()


    /**
     * Start to scan local video files
     */
    fun startScanFiles(downloadPath: String) {
        if (coroutineScope == null || coroutineScope?.isActive == false) {
            coroutineScope = CoroutineScope(Dispatchers.IO)
        }

        coroutineScope?.launch(Dispatchers.IO) {
            LogFacade.log("getListDownloadedVideos start .. ")
            val start = System.currentTimeMillis()

            val localVideoList = ArrayList<LocalVideo>()
            // listFiles() returns null when the path is missing or not a directory; the scan then
            // publishes zero videos.
            val videoDownloadedList = File(downloadPath).listFiles()
            LogFacade.log(
                "getListDownloadedVideos downloadVideo getExternalFilesDir files = " +
                        "${videoDownloadedList?.isNotEmpty()}"
            )
            // Only direct children are checked, by file name; subdirectories are not walked.
            videoDownloadedList?.asIterable()?.map {
                if (it.name.isVideoFile() || it.name.isMediaFile()) {
                    localVideoList.add(LocalVideo(it))
                }
            }
            // The list is observed by the UI, so it is changed on the main thread, where its change
            // callbacks run and where two scans take turns.
            withContext(Dispatchers.Main) {
                localVideos.clear()
                localVideos.addAll(localVideoList)

                LogFacade.log("getListDownloadedVideos localVideos size =  " + localVideos.size)
                LogFacade.log("getListDownloadedVideos end = " + (System.currentTimeMillis() - start))

                localVideos.clear()
                localVideos.addAll(localVideoList)
            }

            // LiveData.value may only be set on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                scanCount.value = localVideos.size
            }
        }
    }

    /**
     * The scan scope shared through the companion; the fragment cancels it with its view.
     */
    var coroutineScope: CoroutineScope?
        get() = Companion.coroutineScope
        set(value) {
            Companion.coroutineScope = value
        }

    /**
     * Deletes the file (and its media-store row) and drops its row from the list.
     */
    fun deleteVideo(context: Context, file: File) {
        fileUtil.deleteMediaFile(context, file)
        if (!file.exists()) {
            localVideos.firstOrNull { it.file == file }?.let { localVideos.remove(it) }
            scanCount.value = localVideos.size
        }
    }

    /**
     * Renames the file to newFile (same folder and extension). A name that is taken posts 1 on
     * renameError, an empty or unusable one posts 0; on success the row shows the new file.
     */
    fun renameFile(context: Context, file: File, newName: String, newFile: File) {
        if (newName.isEmpty() || newName.contains(File.separatorChar)) {
            renameError.value = 0
        } else if (newFile.exists()) {
            renameError.value = 1
        } else if (!file.renameTo(newFile)) {
            renameError.value = 0
        } else {
            val index = localVideos.indexOfFirst { it.file == file }
            if (index >= 0) {
                localVideos[index] = LocalVideo(newFile)
            }
        }
    }
}
