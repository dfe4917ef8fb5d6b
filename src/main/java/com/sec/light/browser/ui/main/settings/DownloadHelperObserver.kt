/*
 * Turns three settings-page guide events into LiveEventBus posts. Each shared observer holds a
 * fixed index, and onChanged posts true on that index's channel: 0 for the general download
 * helper, 1 for Twitter and 2 for Instagram.
 */
package com.sec.light.browser.ui.main.settings

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

class DownloadHelperObserver private constructor(private val index: Int) : Observer<Void?> {

    override fun onChanged(o:Void?) {
        when (index) {
            0 -> LiveEventBus.get<Boolean>("openDownloadActivityHelper").post(true)
            1 -> LiveEventBus.get<Boolean>("openDownloadTwitterActivityHelper").post(true)
            2 -> LiveEventBus.get<Boolean>("openDownloadInstagramActivityHelper").post(true)
            else -> throw NullPointerException()
        }
    }

    companion object {
        val openDownloadObserver = DownloadHelperObserver(0)
        val openTwitterObserver = DownloadHelperObserver(1)
        val openInstagramObserver = DownloadHelperObserver(2)
    }

}
