/*
 * Switches the download FAB between its states when a stream-URL lookup finishes. On a successful
 * lookup that carries a video, it hides the loading and not-found images, shows the FAB, starts
 * its background animation and binds a click listener for that video. Otherwise only the not-found
 * image stays visible. DownloadFabResetObserver undoes the success state.
 */
package app.browser.download

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.logging.LogFacade
import com.sec.light.browser.R
import com.sec.light.browser.browser.activity.BrowserActivity
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent

/**
 * Observer that handles stream URL discovery results (FetchStreamUrlSuccessEvent).
 */
class StreamUrlObserver(
    @JvmField val activity: BrowserActivity
) : Observer<FetchStreamUrlSuccessEvent> {
    override fun onChanged(t: FetchStreamUrlSuccessEvent) {
        LogFacade.log("********** clip updateClipData isFetchStreamUrlSuccess ...")
        val isFetchStreamUrlSuccess = t.fetchStreamUrlSuccess
        // Success alone is not enough: a true flag with a null video takes the not-found branch.
        if (isFetchStreamUrlSuccess && t.fetchStreamVideo != null) {
            (activity.findCachedViewById(R.id.download_fab_loading) as ImageView).visibility = View.GONE
            (activity.findCachedViewById(R.id.download_fab_no_found) as ImageView).visibility = View.GONE
            (activity.findCachedViewById(R.id.download_fab) as ImageView).visibility = View.VISIBLE
            // The cast assumes the FAB background is an AnimationDrawable; any other drawable
            // throws ClassCastException here.
            val background: Drawable = (activity.findCachedViewById(R.id.download_fab) as ImageView).background
            (background as AnimationDrawable).start()
            // Each success event replaces the click listener, so a tap always downloads the video
            // from the latest event.
            val video = t.fetchStreamVideo
            (activity.findCachedViewById(R.id.download_fab) as ImageView).setOnClickListener(DownloadFabClickListener(this, video))
        } else {
            (activity.findCachedViewById(R.id.download_fab_no_found) as ImageView).visibility = View.VISIBLE
            (activity.findCachedViewById(R.id.download_fab) as ImageView).visibility = View.GONE
            (activity.findCachedViewById(R.id.download_fab_loading) as ImageView).visibility = View.GONE
        }
    }
}
