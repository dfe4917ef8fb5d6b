/*
 * Gives a fragment's lazy view model delegate the host activity's store, scoping models to it.
 */
package com.sec.light.browser.ui.main.component.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
