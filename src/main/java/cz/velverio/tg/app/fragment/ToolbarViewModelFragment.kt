/*
 * Base fragment that, after its view is created, looks up the person whose server id is stored in
 * preferences. On the main thread it sets that person's full name as the toolbar title if the host
 * activity is a ToolbarActivity. Lookup failures are only logged. enqueuer, preferences and
 * personDao are lateinit and must be assigned before onViewCreated runs, or accessing them throws.
 */
package cz.velverio.tg.app.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.main.ToolbarActivity
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A [BaseFragmentViewModelFragment] which is attached to [ToolbarActivity].
 */
@Suppress("LeakingThis")
abstract class ToolbarViewModelFragment<T : ViewModel, VB : ViewBinding>(clazz: Class<T>) : BaseFragmentViewModelFragment<T, VB>(clazz) {
    companion object {
        private val TAG: String = ToolbarViewModelFragment::class.java.simpleName

        private fun applyPersonTitle(
            fragment: ToolbarViewModelFragment<*, *>,
            person: Person
        ) {
            // The activity can be null, for example once the fragment is detached; the is-check
            // skips both null and non-toolbar hosts.
            val activity: AppCompatActivity? = fragment.appCompatActivity
            if (activity is ToolbarActivity) {
                activity.setToolbarTitle(person.fullName)
            }
        }

        private fun logPersonLookupError(
            fragment: ToolbarViewModelFragment<*, *>,
            e: Throwable
        ) {
            // The logged id is read from preferences again, so it can differ from the id that was
            // actually looked up.
            Log.e(
                TAG,
                "[display-name-as-title] can't obtain person by serverId ${fragment.preferences.getPersonServerId()}",
                e
            )
        }
    }


    lateinit var enqueuer: Enqueuer

    lateinit var preferences: Preferences

    lateinit var personDao: PersonDao

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no stored server id, no lookup runs and the toolbar title is left unchanged.
        preferences.getPersonServerId()?.let {
            disposables.add(
                personDao.findByServerId(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { applyPersonTitle(this, it) },
                        { logPersonLookupError(this, it) }
                    )
            )
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so a recreated view can add a new
        // subscription; clearing also stops a late result from setting the title for a destroyed
        // view.
        disposables.clear()
        super.onDestroyView()
    }
}
