package app.browser.download

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.sec.light.browser.R
import com.sec.light.browser.browser.activity.BrowserActivity

/**
 * Observer that resets the download FAB to its idle/closed state.
 *
 * Purpose: hide the loading/not-found indicators, stop the FAB animation and show
 * the idle FAB state (jump_close).
 */
class DownloadFabResetObserver<T>(
    private val activity: BrowserActivity
) : Observer<T> {
    /**
     * The emitted value is ignored, so any change resets the FAB. The FAB background must be an
     * AnimationDrawable when this runs, or the cast before stop() throws.
     */
    override fun onChanged(t: T) {
        (activity.findCachedViewById(R.id.download_fab_loading) as ImageView).visibility = View.GONE
        (activity.findCachedViewById(R.id.download_fab_no_found) as ImageView).visibility = View.GONE
        (activity.findCachedViewById(R.id.download_fab) as ImageView).visibility = View.VISIBLE
        ((activity.findCachedViewById(R.id.download_fab) as ImageView).background as AnimationDrawable).stop()
        (activity.findCachedViewById(R.id.download_fab) as ImageView).background = activity.getDrawable(R.drawable.download_jump_close)
    }
}
