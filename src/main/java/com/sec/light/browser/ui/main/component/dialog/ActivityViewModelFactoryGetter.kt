/*
 * Supplies the hosting activity's default ViewModel factory on demand, so a fragment creates view
 * models in the activity's store; requireActivity throws IllegalStateException if the fragment is
 * not attached when it is invoked.
 */
package com.sec.light.browser.ui.main.component.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    /**
     * Uses the activity's default factory to match the activity's store.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
