package app.search

import n.a.a0.d
import java.util.Locale

object QueryNormalizer : d<Any, String> {
    @Throws(Exception::class)
    override fun apply(query: Any): String {
        // Non-CharSequence input throws ClassCastException; lowercasing matches SearchTask's
        // lowercased title check.
        return (query as CharSequence).toString().lowercase(Locale.getDefault()).trim()
    }
}
