/*
 * Turns an incoming query into a trimmed, lower-cased string for RxJava mapping; input that is not
 * a CharSequence fails the cast.
 */
package app.search

import io.reactivex.functions.Function
import java.util.Locale

object QueryNormalizer : Function<Any, String> {
    @Throws(Exception::class)
    override fun apply(query: Any): String {
        return (query as CharSequence).toString().lowercase(Locale.getDefault()).trim()
    }
}
