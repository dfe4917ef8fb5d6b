/*
 * Callable object that, when invoked, closes all open drawers of the layout.
 */
package com.sec.light.browser.browser.activity

import androidx.drawerlayout.widget.DrawerLayout

class DrawerCloseCallback(private val layout: DrawerLayout) : () -> Unit {
    override fun invoke() {
        layout.closeDrawers()
    }
}
