package app.core

import app.net.util.ByteCountFormatter

/** The name the VPN dialog formats byte counts under: ByteCountFormatter does the work. */
object ServerConfig {
    fun formatBytes(bytes: Long): String = ByteCountFormatter.INSTANCE.format(bytes)
}
