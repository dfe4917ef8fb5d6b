/*
 * Callable actions for dialog buttons. dismissAction and cancelAction both return at once, so
 * passing either one gives a button that triggers nothing of its own.
 */
package com.sec.light.browser.ui.main.settings

class NoOpAction private constructor(private val index: Int) :
    () -> Unit {
    override
    operator fun invoke() {
        when(index){
            0->return
            1->return
            else -> throw NullPointerException()
        }

    }

    companion object {

        val dismissAction = NoOpAction(0)
        val cancelAction = NoOpAction(1)
    }

}
