/*
 * Sorts file names into video, image or neither by their last extension, compared
 * case-insensitively against two fixed sets. The top-level String extensions call the same checks.
 */
package app.main.handlers

import java.util.Locale

/**
 * Classifies files by the extension of their name.
 */
object FileTypes {
    private val VIDEO = setOf("mp4", "mpeg", "mpg", "mpg4", "avi", "mov", "flv", "wmv", "3gp", "3gpp")
    private val IMAGE = setOf("png", "jpg", "jpeg", "gif", "bmp", "ico", "eps")

    /** The type last classified; read by MediaFileDeleter. */
    @JvmField
    var type: Int = 0

    /**
     * A name with no dot gives an empty extension, which matches neither set; "a.tar.MP4" gives
     * "mp4". Locale.ROOT keeps lower-casing the same whatever the device language.
     */
    private fun extension(name: String): String = name.substringAfterLast('.', "").lowercase(Locale.ROOT)

    @JvmStatic
    fun isVideoFile(name: String): Boolean = extension(name) in VIDEO

    @JvmStatic
    fun isVideo(name: String): Boolean = isVideoFile(name)

    @JvmStatic
    fun isImageFile(name: String): Boolean = extension(name) in IMAGE

    @JvmStatic
    fun isMediaFile(name: String): Boolean = isVideoFile(name) || isImageFile(name)
}

fun String.isVideoFile(): Boolean = FileTypes.isVideoFile(this)

fun String.isMediaFile(): Boolean = FileTypes.isMediaFile(this)
