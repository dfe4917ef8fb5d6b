/*
 * Suspending callable that ignores its Unit argument and always returns 100.
 */
package com.talrenia.vpnlib.service

internal class Progress100Coroutine {
    suspend operator fun invoke(unit: Unit): Int {
        return 100
    }
}
