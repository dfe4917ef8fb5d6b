/*
 * Resizes the toolbar to an orientation-specific height after a global layout pass, then reports
 * the resulting toolbar_layout height to the activity. The outer listener detaches itself, sets
 * the toolbar's layout and minimum height, attaches a one-shot inner listener, and requests layout
 * so that inner listener fires with the new size.
 */
package com.sec.light.browser.browser.activity

import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.light.browser.R

class ToolbarHeightListener (private val view: View, private val activity: BrowserActivity, private val configuration: Configuration): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the resize runs only once per registration.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Holds a dimension resource id, not pixels; any non-portrait orientation uses the
        // landscape size.
        val height = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.dimen.toolbar_height_portrait
        } else {
            R.dimen.toolbar_height_landscape
        }
        activity.findViewById<Toolbar>(R.id.toolbar).layoutParams = (activity.findViewById<Toolbar>(R.id.toolbar).layoutParams as ConstraintLayout.LayoutParams).apply {
            this.height = activity.resources.getDimensionPixelSize(height)
        }
        activity.findViewById<Toolbar>(R.id.toolbar).minimumHeight = activity.resources.getDimensionPixelSize(height)
        activity.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        activity.updateToolbarHeight(activity.findViewById<ConstraintLayout>(R.id.toolbar_layout).height)
                    }
                },
            )
        }
        activity.findViewById<Toolbar>(R.id.toolbar).requestLayout()
    }
}
