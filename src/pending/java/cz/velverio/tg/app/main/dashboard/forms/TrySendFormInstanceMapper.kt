/*
 * Validates a form instance and, only when every field is valid, queues signatures and the form
 * for upload, runs the error report, marks the instance queued and completes the linked standalone
 * task. The field states are emitted either way, so the caller can show which fields failed.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UploadableForm
import cz.velverio.tg.app.model.UploadableStandaloneTask
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.UploadableUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class TrySendFormInstanceMapper(
   private val model: FormDetailViewModel,
   private val context: Context,
   private val errorMessage: String?,
   private val standaloneTaskId: Long?
   ):Function<FormInstance, Single<Map<Long, FormDetailViewModel.FieldState>>>{
    override fun apply(formInstance: FormInstance): Single<Map<Long, FormDetailViewModel.FieldState>> {
        // Step 1: validate
        val fields = formInstance.fields
        val fieldStates = model.fieldStates(fields)
        // An empty state map counts as valid; any invalid entry returns the states at once and
        // nothing is queued.
        val isValid = fieldStates.isEmpty() || fieldStates.values.none { !it.isValid }
        if (!isValid) return Single.just(fieldStates)

        // Step 2: send field instances (and corresponding files) on the server
        val head = Completable.fromCallable {
            model.sendSignatures(context, formInstance.fields)

            model.preferences.run {
                UploadableUtils.enqueueWithLocation(context, this, UploadableForm(Principal(this)).apply {
                    this.formInstance = formInstance
                    patrolInstance = DbUtils.getPatrolInstance(Principal(this@run))
                    patrolTag = this@run.patrolTagId?.let { tagId -> DbUtils.getPatrolTag(tagId) }
                })
            }
        }

        // Step 3: send RWE messages
        val tail = Completable.defer {
            // The non-null errorMessage becomes RweErrorFinderMapper's deviceCode argument; when
            // it is null this step completes at once.
            errorMessage ?. let {
                model.preferences.run {
                    // A null personServerId falls back to 0L for the lookup.
                    model.personDao.getByServerId(personServerId ?: 0L)
                        .flatMapCompletable(RweErrorFinderMapper(model, formInstance, context, it))
                }
            } ?: Completable.complete()
        }

        // Step 4: mark field instance as queued for upload
        val middle = model.formInstanceDao.updateQueued(formInstance).ignoreElement()

        // Step 5: complete standalone task
        return head.andThen(tail).andThen(middle).andThen(Completable.defer {
            when {
                // A null id or one below 1 means no linked task, so the step just completes.
                standaloneTaskId == null || standaloneTaskId < 1L -> Completable.complete()
                else -> model.standaloneTaskDao.queryById(standaloneTaskId).flatMap { tasks ->
                    val task = tasks.first()
                    val completedAt = System.currentTimeMillis()
                    model.standaloneTaskDao.observableUpdateFormInstanceCompletedAt(task, formInstance, completedAt)
                }.doOnSuccess { task -> UploadableUtils.startUploadService(context, UploadableStandaloneTask(Principal(model.preferences)).apply {
                    this.standaloneTask = task
                    create()
                }) }.ignoreElement()
            }
        }).toSingle { fieldStates }


    }
}
