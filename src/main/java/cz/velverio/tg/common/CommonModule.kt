/*
 * Gives Dagger a ViewModel factory that builds each view model from a map of providers keyed by
 * view model class.
 */
package cz.velverio.tg.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class CommonModule {

    @Provides
    fun provideViewModelFactory(providers: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The lookup matches the exact class only, so a class with no binding, including a
                // subclass of a bound one, throws IllegalArgumentException.
                return (providers[modelClass] ?: throw IllegalArgumentException("Required value was null.")).get() as T
            }

        }
    }

}
