package cz.velverio.tg.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.DaggerFragment
import java.util.Objects

/**
 * Base Fragment usually impacts the fragment lifecycle, so it should contain attributes
 * and methods that should be available during an entire lifetime of the activity.
 * Also contains common attributes and methods which are not bound to a view,
 * or, more generally, follow the view lifecycle.
 */
abstract class BaseFragment : DaggerFragment() {

  /**
   * Each lifecycle override traces its arguments only while debugLogging is set, then delegates to
   * the superclass.
   */
  override fun onAttach(context: Context) {
    if (debugLogging) {
      Objects.toString(context)
    }
    // DaggerFragment injects members in super.onAttach, so injected fields stay unset until this
    // call returns.
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    if (debugLogging) {
      Objects.toString(savedInstanceState)
    }
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    if (debugLogging) {
      Objects.toString(inflater)
      Objects.toString(container)
      Objects.toString(savedInstanceState)
    }
    // The superclass returns no view unless given a layout id, so subclasses supply their own.
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  /**
   * @param view The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
   * @param savedInstanceState The Bundle that was passed to onCreate(Bundle) via previous
   * instances. Here, all the variables saved in the onSaveInstanceState(Bundle) method are passed.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (debugLogging) {
      Objects.toString(view)
      Objects.toString(savedInstanceState)
    }
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    // Called when the user can see the fragment
  }

  override fun onResume() {
    super.onResume()
    // Called when the fragment is visible to the user and actively running
  }

  override fun onPause() {
    super.onPause()
    // Called when Fragment is no longer resumed.
  }

  /**
   * Defaults to false; subclasses opt in by overriding.
   */
  open val isBackgroundLoadAllowed: Boolean get() = false

  /**
   * Called to ask the fragment to save its current, dynamic state, so it can later be reconstructed
   * in a new instance if its process is restarted.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The state is traced after super so the Bundle includes what the superclass saved.
    if (debugLogging) {
      Objects.toString(outState)
    }
  }

  override fun onStop() {
    super.onStop()
    // Called when the Fragment is no longer visible.
  }

  override fun onDestroy() {
    super.onDestroy()
    // The final call received from the fragment
  }

  companion object {
    // Enables tracing of the lifecycle callback arguments
    private var debugLogging = true
  }
}
