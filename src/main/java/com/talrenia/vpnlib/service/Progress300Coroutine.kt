/*
 * Suspending callable that ignores its Unit argument and always returns 300.
 */
package com.talrenia.vpnlib.service

internal class Progress300Coroutine {
    suspend operator fun invoke(unit: Unit): Int {
        return 300
    }
}
