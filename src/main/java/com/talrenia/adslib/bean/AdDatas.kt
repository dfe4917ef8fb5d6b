/*
 * Groups a list of AdData entries under a version, empty by default.
 */
package com.talrenia.adslib.bean

data class AdDatas(
    var version: String = "",
    var items: List<AdData>
)
