/*
 * Produces javascript: URLs that call init() in a loaded web form, either with no arguments or
 * with seven string arguments built from named properties of a device instance, the patrolman's
 * name and the current time.
 */
package cz.velverio.tg.app.main.webforms.launcher

import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto

import java.text.SimpleDateFormat
import java.util.Locale

object General {

    fun getInitScript(): String {
        return "javascript:init()"
    }

    fun buildInitScript(patrolmanFullName: String, deviceInstance: DeviceInstanceDto): String {
        // A missing property becomes an empty string, so init always receives all seven arguments;
        // when several properties share a name, find takes the first.
        val carrierName = deviceInstance.properties.find { it.name == "Provozovatel" }?.value ?: ""
        val registrationNumber = deviceInstance.properties.find { it.name == "Evidenční číslo" }?.value ?: ""
        val deviceLocation = deviceInstance.properties.find { it.name == "Umístění" }?.value ?: ""
        val liftingCapacity = deviceInstance.properties.find { it.name == "Nosnost (kg)" }?.value ?: ""
        val unipetrolStation = deviceInstance.properties.find { it.name == "Stanice" }?.value ?: ""
        val patrolManName = patrolmanFullName
        // The time is formatted in the default locale and, unlike the other values, inserted
        // without escaping.
        val arrivalTime = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault()).format(System.currentTimeMillis())
        return "javascript:init('${escapeJs(carrierName)}', '${escapeJs(registrationNumber)}', '${escapeJs(deviceLocation)}', '${escapeJs(liftingCapacity)}', '${escapeJs(unipetrolStation)}', '${escapeJs(patrolManName)}', '$arrivalTime')"
    }

    fun getDefaultInitScript(): String {
        return "javascript:init()"
    }

    fun getFallbackInitScript(): String {
        return "javascript:init()"
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String): String {
        // Backslashes are doubled first so the backslashes added before quotes and line breaks are
        // not doubled again; for example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
    }
}
