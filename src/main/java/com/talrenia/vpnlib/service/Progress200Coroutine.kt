/*
 * Suspending callable that ignores its Unit argument and always returns 200.
 */
package com.talrenia.vpnlib.service

internal class Progress200Coroutine {
    suspend operator fun invoke(unit: Unit): Int {
        return 200
    }
}
