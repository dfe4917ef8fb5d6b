/*
 * Reads a probe page address by name from the "vpnlib" preferences, and falls back to the given
 * default when the key is unset or holds null.
 */
package com.sec.light.browser.core.worker

import android.content.Context

/**
 * The pages the connection checks read after a connect: the "vpnlib" preference
 * "probe_url_<name>" when set, else the page the worker names.
 */
object ProbeUrls {
    fun get(context: Context, name: String, default: String): String =
        context.getSharedPreferences("vpnlib", Context.MODE_PRIVATE).getString("probe_url_$name", default) ?: default
}
