package app.browser.core.base.util

import android.util.Patterns
import android.webkit.URLUtil

/**
 * True for a well-formed http(s) web address.
 */
fun String.isValidURL(): Boolean = URLUtil.isNetworkUrl(this) && Patterns.WEB_URL.matcher(this).matches()
