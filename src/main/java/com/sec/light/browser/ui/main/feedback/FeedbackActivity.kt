/*
 * Shows a feedback screen. onCreate sets a theme and, on API 23 and up, a light status bar. It
 * then sets up the toolbar with an up arrow, fills a vertical RecyclerView with four fixed
 * feedback options and attaches a click listener to the send row. Views are looked up through
 * findCachedView, which stores findViewById results in a map created on first use.
 */
package com.sec.light.browser.ui.main.feedback

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.ui.FeedbackAdapter
import app.feedback.ui.FeedbackInfo
import app.feedback.ui.FeedbackSendClickListener
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.base.BaseActivity

class FeedbackActivity : BaseActivity(){

    /**
     * Filled in onCreate and handed to FeedbackAdapter as-is.
     */
    private val feedbackItems : ArrayList<FeedbackInfo> = arrayListOf()
    /**
     * Stays null until the first findCachedView call; maps view id to the view found.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the layout is inflated with this theme.
        setTheme(R.style.CommonFeedbackTheme)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.feedback_backg_color)
            // Replaces every system UI visibility flag with just the light-status-bar flag, giving
            // dark icons on the coloured bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.activity_feedback)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setTitle(R.string.feedback)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        // Each entry holds the string id and its resolved text; indices 0 to 3 fix the display
        // order.
        feedbackItems.add(0, FeedbackInfo(R.string.no_donwload_detected, getString(R.string.no_donwload_detected)))
        feedbackItems.add(1, FeedbackInfo(R.string.too_many_ads, getString(R.string.too_many_ads)))
        feedbackItems.add(2, FeedbackInfo(R.string.cannot_download, getString(R.string.cannot_download)))
        feedbackItems.add(3, FeedbackInfo(R.string.others, getString(R.string.others)))

        (findCachedView(R.id.recycle_view) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = FeedbackAdapter(this, feedbackItems)
        (findCachedView(R.id.recycle_view) as RecyclerView).adapter = adapter

        (findCachedView(R.id.ll_send) as LinearLayout).setOnClickListener(FeedbackSendClickListener(this))
    }

    /** The toolbar's up arrow closes the screen. */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // Looks up a view by id, remembering the result for later calls
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        // A lookup that finds nothing is stored as null, so the next call searches again.
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }
}
