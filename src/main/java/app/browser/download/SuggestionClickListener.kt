/*
 * Handles taps on search suggestions: it takes the URL from a bookmark, history or search item,
 * puts it in the search box, opens it, hides the keyboard and closes the suggestion panel.
 */
package app.browser.download

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import app.database.BookmarkItem
import app.database.HistoryItem
import app.database.WebPage
import app.database.search.SearchItem
import com.sec.light.browser.browser.activity.BrowserActivity

/**
 * Class used to handle the suggestion click events.
 */
class SuggestionClickListener(
        private val activity: BrowserActivity,
        private val searchInput: AutoCompleteTextView
) : AdapterView.OnItemClickListener {
    /**
     * interface method for adapterView onItemClick events.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item is cast to WebPage; an item outside the three checked subclasses leaves
        // urlString null, so the tap is ignored.
        val suggestion = activity.suggestionAdapter?.getItem(position) as WebPage
        var urlString: String? = null

        if (suggestion is BookmarkItem) {
            urlString = suggestion.url
        } else if (suggestion is HistoryItem) {
            urlString = suggestion.url
        } else if (suggestion is SearchItem) {
            urlString = suggestion.url
        }

        if (urlString != null) {
            searchInput.setText(urlString)
            activity.openUrl(urlString)
            val manager = activity.inputMethodManager
            // Flag 0 hides the keyboard unconditionally, using the search field's window token.
            manager.hideSoftInputFromWindow(searchInput.windowToken, 0)
            // If the toolbar controller is null, the panel stays open.
            val suggestionPanel = activity.toolbarController?.let { it.searchBar.suggestionPanel }
            suggestionPanel?.hide()
        }
    }
}
