/*
 * Supplies the host activity's ViewModelStore on demand, so view models created with it are shared
 * at activity scope.
 */
package com.sec.light.browser.ui.main.component.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val fragment: Fragment) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
