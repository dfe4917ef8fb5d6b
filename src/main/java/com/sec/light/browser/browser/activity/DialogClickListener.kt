/*
 * Runs the given lambda on any dialog button click, ignoring which button.
 */
package com.sec.light.browser.browser.activity

import android.content.DialogInterface

class DialogClickListener (private val action:  () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
    }
}
