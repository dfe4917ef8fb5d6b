package app.media.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //first of all, find the creator in the creators map directly by the model class
        var creator: Provider<ViewModel>? = creators[modelClass]

        //find the creator by assignable class if the creator is null
        if (creator == null) {
            // Fallback takes the first registered class that is a subtype of the requested one;
            // with several matches the map's iteration order decides.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        //throw exception for unknown model class
        if (creator == null) {
            throw IllegalArgumentException("Unknown model class $modelClass")
        }

        // Unchecked: each key must map to a provider of that same type.
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }

}
