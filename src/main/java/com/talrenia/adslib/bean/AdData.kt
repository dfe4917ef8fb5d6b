/*
 * Holds one ad unit entry: platform, type, id, eCPM and tag.
 */
package com.talrenia.adslib.bean

data class AdData (
    val platform: String, // 广告平台
    val type: String, // 广告类型
    val id: String, // 广告ID
    val ecpm: Int,
    val tag: String
)
