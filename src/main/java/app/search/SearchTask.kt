/*
 * Filters the adapter's pages against a query when run as a Callable, returning at most five
 * matches in rank order.
 */
package app.search

import app.database.WebPage
import java.util.Locale
import java.util.concurrent.Callable

class SearchTask(
    @JvmField val source: SuggestionAdapter,
    @JvmField val query: String
) : Callable<List<WebPage>> {
    override fun call(): List<WebPage> {
        // Title prefix matches come first, then substring matches on the subtitle
        val startsWith = source.items.filter { it.title.lowercase(Locale.getDefault()).startsWith(query) }
        // Subtitle is compared as-is, unlike the lower-cased title, so its case must match the
        // query exactly.
        val contains = source.items.filter { it.subtitle.contains(query) }
        // The set keeps first-seen order, so a page matching both lists appears once, at its
        // prefix-match position.
        val combined = (startsWith + contains).toMutableSet().toList()
        return LinkedHashSet(combined).toList().take(5) // Deduplicate
    }
}
