/*
 * Builds javascript: URLs that call a page's init function with values taken from a device
 * instance and, in three of the builders, from its filled-in form instances. Each builder looks up
 * device properties and valve parts by their Czech display names. A missing property, part or form
 * becomes an empty string. Every value goes through jsString, so it arrives as a quoted JavaScript
 * literal. The argument order of each init call differs per builder and must match the page that
 * receives it. valveOrder fixes the order of valves in the sorted variant and is also handed to
 * callers.
 */
package cz.velverio.tg.app.main.webforms.launcher

import com.google.gson.Gson
import cz.velverio.tg.app.dao.FormEnumValueDao
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.dto.rwe.PrkrContainer
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto

object Rwe {
    /**
     * Position names in display order. A valve's index here is its sort key, and only positions
     * listed here appear in the sorted script. CP and PPBV are not in the list.
     */
    private val valveOrder = listOf("hlavník", "hlavník2", "vrchník", "L rameno", "P rameno",
        "PBV", "L MK A", "P MK A", "MK B", "MK C")

    /**
     * Oil-change script with thirteen arguments: three device location fields, the check date from
     * the oil-change form, then type, manufacturer and serial number for the CP, PBV and PPBV
     * valves in that order.
     */
    fun buildOilInitScript(deviceInstance: DeviceInstanceDto, formEnumValueDao: FormEnumValueDao, formInstanceDtoList: List<FormInstanceDto>?): String {
        val technicalAddress = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Technické místo" }?.value ?: ""
        val well = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Sonda" }?.value ?: ""
        val pzpNumber = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "PZP" }?.value ?: ""


        // Picks the first form whose Periodicita field resolves to the text výměna oleje. A null
        // list gives null here, and so an empty date below.
        val oilChangeNonEmpty = formInstanceDtoList
            ?.find {formInstance ->
                val periodicity = formInstance.fieldInstances
                    ?.find { fieldInstance -> fieldInstance.name == "Periodicita" }
                if (periodicity == null) {
                    return@find false
                }
                // A direct text value takes precedence. Only when it is null is the enum id
                // resolved through the DAO to its name. If both are null the text is null and the
                // form does not match.
                val periodicityText = if (periodicity.textValue != null) {
                    periodicity.textValue
                } else {
                    val periodicityValue = periodicity.formEnumValueId
                    if (periodicityValue == null) {
                        null
                    } else {
                        formEnumValueDao.getByServerId(periodicityValue)?.name
                    }
                }
                return@find periodicityText == "výměna oleje"
            }

        // Empty when no oil-change form exists or it has no Datum kontroly field.
        val periodicControl = oilChangeNonEmpty
            ?.fieldInstances
            ?.find { fieldInstance -> fieldInstance.name == "Datum kontroly" }
            ?.textValue ?: ""

        // A valve part is identified by the name Ventil plus its Pozice id property. If several
        // match, the first wins. A missing part makes all three of its fields empty.
        val cpValve = deviceInstance.parts
            .firstOrNull { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "CP" }
        val cpValveType = cpValve?.properties
            ?.firstOrNull { prop -> prop.name == "Typ" }?.value ?: ""
        val cpValveManufacturer = cpValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobce" }
            ?.value ?: ""
        val cpValveSerialNumber = cpValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobní číslo" }
            ?.value ?: ""

        val pbvValve = deviceInstance.parts
            .firstOrNull { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "PBV" }
        val pbvValveType = pbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Typ" }?.value ?: ""
        val pbvValveManufacturer = pbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobce" }
            ?.value ?: ""
        val pbvValveSerialNumber = pbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobní číslo" }
            ?.value ?: ""

        val ppbvValve = deviceInstance.parts
            .firstOrNull { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "PPBV" }
        val ppbvValveType = ppbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Typ" }?.value ?: ""
        val ppbvValveManufacturer = ppbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobce" }
            ?.value ?: ""
        val ppbvValveSerialNumber = ppbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobní číslo" }
            ?.value ?: ""

        // The order here is the contract with the page's init function. Adding or moving an
        // argument needs the same change on the page side.
        return "javascript:init(${jsString(technicalAddress)}, ${jsString(well)}, ${jsString(pzpNumber)}, " +
                "${jsString(periodicControl)}, ${jsString(cpValveType)}, ${jsString(cpValveManufacturer)}, " +
                "${jsString(cpValveSerialNumber)}, ${jsString(pbvValveType)}, ${jsString(pbvValveManufacturer)}, " +
                "${jsString(pbvValveSerialNumber)}, ${jsString(ppbvValveType)}, ${jsString(ppbvValveManufacturer)}, " +
                "${jsString(ppbvValveSerialNumber)})"
    }

    // Renders a value as a JavaScript string literal for use inside a javascript: URL.
    private fun jsString(value: String?): String {
        return Gson().toJson(value.toString()).replace("%", "\\u0025")
    }

    /**
     * Returns the list instance held by the object, not a copy.
     */
    fun getValveOrderList(): List<String> {
        return valveOrder
    }

    /**
     * Check script with ten arguments: the PBV and PPBV valve details come before the check date,
     * which is last. In the oil-change script the date follows the location fields instead.
     */
    fun buildCheckInitScript(deviceInstance: DeviceInstanceDto, formInstanceDtoList: List<FormInstanceDto>?): String {
        val technicalAddress = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Technické místo" }?.value ?: ""
        val well = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Sonda" }?.value ?: ""
        val pzpNumber = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "PZP" }?.value ?: ""

        // Takes the date from the first form whose adjustment-check field has the exact text ano.
        // A form lacking that field compares null to ano and is skipped.
        val periodicCheck = formInstanceDtoList
            ?.find { formInstance ->
                val checkAdjustment = formInstance.fieldInstances
                    ?.find { fieldInstance -> fieldInstance.name == "Minimálně 1x ročně rozšiř měsíční pochůzku o kontrolu nastavení poj. ventilu a tlaku kompenzátoru" }
                checkAdjustment?.textValue == "ano"
            }
            ?.fieldInstances
            ?.find { fieldInstance -> fieldInstance.name == "Datum kontroly" }
            ?.textValue ?: ""

        val pbvValve = deviceInstance.parts
            .firstOrNull { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "PBV" }
        val pbvValveType = pbvValve?.properties
            ?.find { prop -> prop.name == "Typ" }?.value ?: ""
        val pbvValveManufacturer = pbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobce" }
            ?.value ?: ""
        val pbvValveSerialNumber = pbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobní číslo" }
            ?.value ?: ""

        val ppbvValve = deviceInstance.parts
            .firstOrNull { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "PPBV" }
        val ppbvValveType = ppbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Typ" }?.value ?: ""
        val ppbvValveManufacturer = ppbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobce" }
            ?.value ?: ""
        val ppbvValveSerialNumber = ppbvValve?.properties
            ?.firstOrNull { prop -> prop.name == "Výrobní číslo" }
            ?.value ?: ""

        return "javascript:init(${jsString(technicalAddress)}, ${jsString(well)}, ${jsString(pzpNumber)}, " +
                "${jsString(pbvValveType)}, ${jsString(pbvValveManufacturer)}, ${jsString(pbvValveSerialNumber)}, " +
                "${jsString(ppbvValveType)}, ${jsString(ppbvValveManufacturer)}, ${jsString(ppbvValveSerialNumber)}, " +
                "${jsString(periodicCheck)})"
    }

    /**
     * Install script with ten arguments that mix device properties, the first form's Datum and the
     * PPBV valve details. Only the PPBV valve is read here.
     */
    fun buildInstallInitScript(deviceInstance: DeviceInstanceDto, formInstanceDtoList: List<FormInstanceDto>?): String {
        val well = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Sonda" }?.value ?: ""
        val pzpNumber = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "PZP" }?.value ?: ""
        val odTek = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "OD TeK (inch)" }?.value ?: ""
        val odStupacky = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "OD stupačky (inch)" }?.value ?: ""
        val stenaStupacky = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Síla stěny stupačky (mm)" }?.value ?: ""

        val ppbvValve = deviceInstance.parts
            .firstOrNull { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "PPBV" }

        val ppbvValveType = ppbvValve?.properties
            ?.find { prop -> prop.name == "Typ" }?.value ?: ""

        val ppbvValveSerialNumber = ppbvValve?.properties
            ?.find { prop -> prop.name == "Výrobní číslo" }?.value ?: ""

        val ppbvInstallDepth = ppbvValve?.properties
            ?.find { prop -> prop.name == "Hloubka instalace (m)" }?.value ?: ""

        val ppbvInstallDate = ppbvValve?.properties
            ?.find { prop -> prop.name == "Datum instalace (dd.mm.yyyy)" }?.value ?: ""

        // Uses the first form in the list whatever its content. A null or empty list, or a first
        // form without Datum, yields an empty string.
        val connectionDesignDate = formInstanceDtoList?.firstOrNull()?.fieldInstances?.find { it.name == "Datum" }?.textValue ?: ""

        return "javascript:init(${jsString(well)}, ${jsString(pzpNumber)}, ${jsString(connectionDesignDate)}, " +
                "${jsString(ppbvValveType)}, ${jsString(ppbvValveSerialNumber)}, ${jsString(odTek)}, ${jsString(odStupacky)}, " +
                "${jsString(stenaStupacky)}, ${jsString(ppbvInstallDepth)}, ${jsString(ppbvInstallDate)})"
    }

    // Valves known in valveOrder come first in that order; unknown ones follow, sorted by name.
    private fun compareByValve(a: PrkrContainer, b: PrkrContainer): Int {
        // indexOf returns -1 for a name not in valveOrder, which is what the negative checks below
        // detect.
        val aPos = valveOrder.indexOf(a.valve)
        val bPos = valveOrder.indexOf(b.valve)
        // Unknown against known returns 1, so the unknown sorts after. Two unknowns fall back to
        // comparing the names as strings.
        if (aPos < 0) {
            return if (bPos < 0) {
                a.valve.compareTo(b.valve)
            } else 1
        }
        if (bPos < 0) {
            return -1
        }

        // When both are known, the index difference orders them. For example, vrchník at 2 against
        // PBV at 5 gives -3, so vrchník comes first. The indices are small, so the subtraction
        // cannot overflow.
        return aPos - bPos
    }

    /**
     * Sorted script: the device's well and PZP plus a JSON array of the listed valves, giving
     * manufacturer, dimension, pressure class and allowed increase for each.
     */
    fun buildSortedInitScript(deviceInstance: DeviceInstanceDto): String {
        val well = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "Sonda" }?.value ?: ""
        val pzpNumber = deviceInstance.properties
            .firstOrNull { prop -> prop.name == "PZP" }?.value ?: ""

        val valveComparator = Comparator<PrkrContainer> { a, b -> compareByValve(a, b) }
        // Only Ventil parts whose Pozice is in valveOrder are kept, so every container reaching
        // the comparator has a known position and is ordered by its index.
        val parts = deviceInstance.parts
            .filter { part -> part.name == "Ventil" && part.idPropertyName == "Pozice" && valveOrder.indexOf(part.idPropertyValue) > -1 }
            .map { part ->
                PrkrContainer(
                    part.idPropertyValue,
                    part.properties.firstOrNull { prop -> prop.name == "Výrobce" }?.value ?: "",
                    part.properties.firstOrNull { prop -> prop.name == "Dimenze (inch)" }?.value ?: "",
                    part.properties.firstOrNull { prop -> prop.name == "Tlaková řada (Mpa)" }?.value ?: "",
                    part.properties.firstOrNull { prop -> prop.name == "Povolený nárůst (Mpa)" }?.value ?: ""
                )
            }
            .sortedWith(valveComparator)

        // The array is serialised to JSON and then wrapped by jsString, so init receives it as a
        // string holding JSON text rather than as an array literal.
        return "javascript:init(${jsString(well)}, ${jsString(pzpNumber)}, ${jsString(Gson().toJson(parts))})"
    }

}
