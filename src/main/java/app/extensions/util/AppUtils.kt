/*
 * Offers two helpers that Java can call statically through @JvmStatic: normalising a stored folder
 * name, and closing a stream without letting an IOException escape.
 */
package app.extensions.util

import java.io.Closeable
import java.io.IOException

/**
 * Small helpers the application uses while it loads its default bookmarks.
 */
object AppUtils {

    /**
     * The folder a bookmark belongs to, from the folder name stored with it: blank names mean the
     * top level, which the bookmark store keeps as "".
     */
    @JvmStatic
    fun asFolder(name: String?): String = name?.trim() ?: ""

    /**
     * Closes [closeable] if it is there; a failure while closing is ignored.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // A null closeable does nothing. Only IOException is swallowed, so any other exception
            // from close still reaches the caller.
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
