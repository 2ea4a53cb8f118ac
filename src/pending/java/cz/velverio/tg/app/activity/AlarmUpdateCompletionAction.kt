package cz.velverio.tg.app.activity

import io.reactivex.functions.Action

class AlarmUpdateCompletionAction(private val outerLambda: OnInputDialogLambda) : Action {

    /**
     * Completion needs no further work.
     */
    override fun run() {
        // nothing left to do once the alarm is closed
    }
}
