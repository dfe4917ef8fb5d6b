package com.sec.light.browser.ui.main.component.dialog

import android.view.View
import app.video.info.DownloadVideoInfo

// type 0 closes the dialog, type 1 starts the download
class DownloadClickListener(
    private val type: Int,
    private val dialog: DownloadVideoDialog
) : View.OnClickListener {
    /**
     * Type 0 closes and type 1 downloads. Any other type throws.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.browserViewModel.fetchingLiveData.postValue(false)
                dialog.dismiss()
            }
            1 -> {
                var videoInfo: DownloadVideoInfo? = null
                // When formats exist, the selected format's url and ext are sent. If none is
                // chosen, videoInfo stays null and null is posted as the download event.
                if (dialog.streamInfoList != null && dialog.streamInfoList?.size!! > 0) {
                    dialog.choosedVideoFormat?.let {
                        // Java constructor: id and watched take their defaults (mask 1 | 128).
                        videoInfo = DownloadVideoInfo(
                            0, it.url,
                            "" + dialog.streamInfoName,
                            it.ext,
                            "" + dialog.streamInfoLogo, (dialog.streamInfoLength ?: 0),
                            "" + dialog.streamInfoOriginalUrl, false, 129
                        )
                    }

                    dialog.browserViewModel.downloadEventLiveData.postValue(videoInfo)
                    // postValue delivers on a later main-thread pass, so observers run after this
                    // click has returned.
                    dialog.browserViewModel.fetchingLiveData.postValue(true)
                    dialog.dismiss()
                } else {
                    // With no format list, the direct stream url and ext from the arguments are
                    // used instead.
                    videoInfo = DownloadVideoInfo(
                        0, dialog.streamInfoUrl + "",
                        "" + dialog.streamInfoName,
                        dialog.streamInfoExt + "",
                        "" + dialog.streamInfoLogo, (dialog.streamInfoLength ?: 0),
                        "" + dialog.streamInfoOriginalUrl, false, 129
                    )

                    dialog.browserViewModel.downloadEventLiveData.postValue(videoInfo)
                    dialog.browserViewModel.fetchingLiveData.postValue(true)
                    dialog.dismiss()
                }
            }

            else -> throw NullPointerException()
        }
    }
}
