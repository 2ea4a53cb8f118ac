/*
 * Tears down a form instance: for each field it deletes the signature and attachment files,
 * detaches those records and collects them, then deletes the form instance through the DAO and
 * finally deletes the collected records one by one. The whole work is a Completable returned as
 * Any and runs only when subscribed.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.util.Log
import cz.velverio.tg.app.main.dashboard.forms.FormDetailViewModel.Companion.TAG
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.MyModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class CancelFormInstanceFunction(private val model: FormDetailViewModel): Function<Any,Any>{
        override fun apply(formInstance: Any): Any {
            formInstance as FormInstance
            return Single.fromCallable {
                val modelsToBeDeleted = mutableListOf<Any?>()
                formInstance.fields.forEach { field ->
                    field.signature?.let {
                        File(it.filePath).delete()
                        field.signature = null
                        modelsToBeDeleted.add(it)
                    }
                    field.attachment?.let {
                        File(it.filePath).delete()
                        field.attachment = null
                        modelsToBeDeleted.add(it)
                    }
                    // modelsToBeDeleted is shared across all fields, so once any field has had a
                    // file removed, every later field is saved as well.
                    if (modelsToBeDeleted.isNotEmpty()) {
                        Log.d(TAG, "update $field")
                        field.save()
                    }
                }
                modelsToBeDeleted
            }.flatMap { modelsToBeDeleted ->
                Log.d(TAG, "deleting $formInstance")
                // The collected records are deleted only after the instance delete finishes;
                // toSingle carries the list on to the next step.
                model.formInstanceDao.observableDelete(formInstance)
                    .ignoreElement()
                    .toSingle { modelsToBeDeleted }
            }.flatMapObservable { modelsToBeDeleted ->
                Observable.fromIterable(modelsToBeDeleted)
                    .doOnNext { modelToBeDeleted ->
                        Log.d(TAG, "deleting $modelToBeDeleted")
                        (modelToBeDeleted as MyModel).delete()
                    }
            }.ignoreElements()
        }

}
