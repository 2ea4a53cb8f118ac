/*
 * Binds a fragment's view binding lazily to the lifecycle of its current view. Reading the
 * delegated property builds the binding from the view and caches it. Observers registered at
 * construction clear the cache when each view is destroyed, so a recreated view gets a new
 * binding.
 */
package cz.velverio.tg.common.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Used as "by viewBinding(SomeBinding::bind)"; the factory receives the fragment's root view.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)

/**
 * Property delegate holding the binding of the fragment's current view: created from the view on
 * first read, dropped when the view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    // Observation starts at the fragment's onCreate because viewLifecycleOwnerLiveData needs the
    // fragment as a live owner.
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Each new view lifecycle gets its own destroy observer. A null owner, emitted
                // after the view is gone, is skipped.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        // requireView throws IllegalStateException if read before onCreateView returns a view or
        // after the view is destroyed.
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
