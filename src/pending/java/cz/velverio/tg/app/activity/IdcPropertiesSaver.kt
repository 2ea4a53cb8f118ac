/*
 * Marks a form field as IDC read, stores the given values on it after passing them through a Gson
 * call, and saves the field.
 */
package cz.velverio.tg.app.activity

import com.google.gson.Gson

import cz.velverio.tg.app.model.FormFieldInstance

import io.reactivex.functions.Consumer

class IdcPropertiesSaver(private val values: Map<String, String>) : Consumer<FormFieldInstance> {

    override fun accept(idcField: FormFieldInstance) {
        idcField.idcRead = true
        idcField.idcProperties = Gson().i(values)
        idcField.save()
    }
}
