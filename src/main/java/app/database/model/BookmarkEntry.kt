package app.database.model

/**
 * One bookmark as the bookmark store keeps it: the page [url] and [title], its [order] among its
 * siblings and the [folder] it sits in ("" for the top level, see AppUtils.asFolder).
 */
data class BookmarkEntry(
    val url: String,
    val title: String,
    val order: Int,
    val folder: String
)
