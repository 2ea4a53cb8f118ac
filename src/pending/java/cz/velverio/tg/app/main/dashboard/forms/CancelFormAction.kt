package cz.velverio.tg.app.main.dashboard.forms

import io.reactivex.functions.Action

/// Action run when the form is cancelled; it leaves the form detail
class CancelFormAction(
    private val fragment: FormDetailFragment
) : Action {
    /**
     * When fragmentManager is null the call is skipped and the form stays open.
     */
    override fun run() {
        fragment.fragmentManager?.popBackStack()
    }
}
