/*
 * Holds the state of a cascading selection form in which each choice of campus, unit, building and
 * workshop narrows the options offered for the next step. All options come from one fixed
 * in-memory table of rows. Selected values and option lists are MutableStateFlow fields, so a UI
 * can collect them and write each chosen value back. Each update method takes the newest
 * selection, clears every later choice and list, and rebuilds the next list by filtering
 * TABLE_ROWS. Earlier selections are read from their flows, so those flows must already hold the
 * chosen values before the next update method runs. Campus options are built once in init and
 * never change.
 */
package cz.velverio.tg.app.repo.form.dto

import androidx.compose.ui.platform.ComposeView
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.components.FormSelectOption
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Bundles the chosen values, the line items, a running sum and an optional signature view; none of
 * the methods shown here read or write items, sum or signature.
 */
data class OrlenFormTable(
    val campus: MutableStateFlow<String> = MutableStateFlow(""),
    val unit: MutableStateFlow<String> = MutableStateFlow(""),
    val building: MutableStateFlow<String> = MutableStateFlow(""),
    val workshop: MutableStateFlow<String> = MutableStateFlow(""),
    val person: MutableStateFlow<String> = MutableStateFlow(""),
    val date: MutableStateFlow<String> = MutableStateFlow(""),
    val items: List<OrlenFormTableItem>,
    val sum: MutableStateFlow<Float> = MutableStateFlow(0f),
    var signature: ComposeView? = null
) {
    /**
     * These five flows have no initializers and are assigned in init; campusOptions is the only
     * one that holds a non-empty list right after construction. Every list is wrapped in
     * Result.success, and no path here produces a failure.
     */
    val campusOptions: MutableStateFlow<Result<List<FormSelectOption<String>>>>
    /**
     * Filled by updateUnitOptions from the chosen campus, and emptied again by that same method
     * before it rebuilds the list.
     */
    val unitOptions: MutableStateFlow<Result<List<FormSelectOption<String>>>>
    /**
     * Filled by updateBuildingOptions and emptied by updateUnitOptions.
     */
    val buildingOptions: MutableStateFlow<Result<List<FormSelectOption<String>>>>
    /**
     * Filled by updateWorkshopOptions and emptied by both updateUnitOptions and
     * updateBuildingOptions.
     */
    val workshopOptions: MutableStateFlow<Result<List<FormSelectOption<String>>>>
    /**
     * Filled by updatePersonOptions and emptied by each of the other three update methods.
     */
    val personOptions: MutableStateFlow<Result<List<FormSelectOption<String>>>>
    companion object {
        // Single source for every option list. Each row is one campus, unit, building, workshop
        // and person combination, and a building or person may repeat across rows; building D3600
        // appears in three rows with different workshops. Row order decides option order, because
        // groupBy and distinctBy both keep the first appearance.
        private val TABLE_ROWS = listOf(
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Rafinérie",
                building = "1347",
                workshop = "dílna strojní údržby",
                person = "Dvořák Aleš"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Rafinérie",
                building = "2748/1",
                workshop = "dílna rotačních strojů, sociální zázemí, šatny",
                person = "Horák Bohumil"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "1442",
                workshop = "svářecí dílna ",
                person = "Marek Ondřej"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "4610",
                workshop = "instalatérská dílna",
                person = "Marek Ondřej"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "3713",
                workshop = "dílna oprava rotačních strojů",
                person = "Veselý Radek"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "2424",
                workshop = "dílna údržby potrubí",
                person = "Pokorný Luboš"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "1613",
                workshop = "dílna Karbex",
                person = "Marek Ondřej"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "1443",
                workshop = "dílna údržby AGRO",
                person = "Marek Ondřej"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Agro",
                building = "0402",
                workshop = "dílna dálkovody",
                person = "Pokorný Luboš"
            ),
            OrlenTableStruct(
                campus = "Areál Jih",
                unit = "Rafinérie",
                building = "27002",
                workshop = "dílna opravy rotačních strojů",
                person = "Kříž Michal"
            ),
            OrlenTableStruct(
                campus = "Areál Jih",
                unit = "Rafinérie",
                building = "27002/1",
                workshop = "dílna statické údržby RAF",
                person = "Beran Vojtěch"
            ),
            OrlenTableStruct(
                campus = "Areál Jih",
                unit = "Rafinérie",
                building = "1504",
                workshop = "dílna opravy rotačních strojů",
                person = "Kříž Michal"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "E4810",
                workshop = "dílna oprav čerpadel",
                person = "Holub Zdeněk"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D3600",
                workshop = "dílna strojní údržby",
                person = "Kolář Filip"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D3600",
                workshop = "dílna MaR",
                person = "Urban Roman"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D3600",
                workshop = "dílna izolací",
                person = "Holub Zdeněk"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "EVH",
                workshop = "dílna údržby elektro",
                person = "Bartoš Karel"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "EVH",
                workshop = "dílna údržby energetiky",
                person = "Sedláček Adam"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "E1870",
                workshop = "dílna údržby ČOV",
                person = "Sedláček Adam"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D 2610",
                workshop = "dílny údržby MaR",
                person = "Urban Roman"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D 5610",
                workshop = "dílny údržby strojní VCM",
                person = "Vlček Oldřich"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D 4640",
                workshop = "dílny údržby strojní PVC",
                person = "Moravec Libor"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D 2620",
                workshop = "dílny údržby strojní HAS",
                person = "Kolář Filip"
            ),
            OrlenTableStruct(
                campus = "Areál Západ",
                unit = "Chemička",
                building = "D1750",
                workshop = "Dílny údržby strojní kyselina sírová",
                person = "Kolář Filip"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Rafinérie",
                building = "2747/1",
                workshop = "svařovna",
                person = "Hájek Patrik"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "7302",
                workshop = "dílna rotační údržby VTPO",
                person = "Fiala Dominik"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "7302/1",
                workshop = "svářecí dílna VTPO",
                person = "Šimek Robert"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "7522",
                workshop = "sklad, kanceláře, dílna",
                person = "Král Vladislav"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "7723",
                workshop = "dílna statické údržby PE3",
                person = "Kadlec Richard"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "7202",
                workshop = "dílna statické a směnové údržby VTPO",
                person = "Šimek Robert"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "8411/16",
                workshop = "údržba rotačních strojů strojů PCH II",
                person = "Jelínek Miroslav"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "8411/17",
                workshop = "údržba rotačních strojů strojů PCH II",
                person = "Jelínek Miroslav"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "8411/18",
                workshop = "údržba rotačních strojů strojů PCH II",
                person = "Jelínek Miroslav"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "Petrochemie",
                building = "8411/19",
                workshop = "statická údržba PCH II",
                person = "Pešek Lukáš"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1131",
                workshop = "dílna elektroúdržby",
                person = "Zeman Ivo"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1131",
                workshop = "dílna údržby",
                person = "Tichý Bedřich/Kučera Emil"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1133",
                workshop = "dílna MaR, dílna poruch. čety",
                person = "Bureš Hynek"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1133",
                workshop = "dílna směnové údržby elektro",
                person = "Doležal Igor"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1233",
                workshop = "dílna (gumaři), sklad zatepl., odpočinková místnost",
                person = "Tichý Bedřich"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "2747",
                workshop = "statická a rotační údržba strojů ÚVH",
                person = "Navrátil Matěj"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "6627",
                workshop = "dílna a sklad MaR",
                person = "Bureš Hynek"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1121",
                workshop = "garáže - strojaři a lektro",
                person = "Zeman, Vaněk"
            ),
            OrlenTableStruct(
                campus = "Areál Sever",
                unit = "JEKO+JESL",
                building = "1428",
                workshop = "dílna statické údržby",
                person = "Kučera Emil"
            ),
            OrlenTableStruct(
                campus = "Areál Východ",
                unit = "TA+TO",
                building = "st. 2611",
                workshop = "dílna prefabrikace",
                person = "Růžička Denis"
            ),
            OrlenTableStruct(
                campus = "Areál Východ",
                unit = "Nákup",
                building = "st. 0524",
                workshop = "hlavní sklad",
                person = "Alena Kratochvílová"
            )
        )
    }

    /**
     * newValue is ignored. Calling this neither changes campusOptions nor resets any later
     * selection; that reset happens in updateUnitOptions.
     */
    fun setCampusOptions(newValue: List<FormSelectOption<String>>) {
        // Campus options are fixed; nothing to update
    }

    /**
     * Takes the chosen unit and lists the buildings under it. The campus is read from
     * campus.value, so it must already be set, while the unit comes from the first element of
     * newValue rather than from unit.value, which this method leaves untouched.
     */
    fun updateBuildingOptions(newValue: List<FormSelectOption<String>>) {
        // Downstream selections and their lists are cleared first, so a building, workshop or
        // person from the previously chosen unit cannot stay selected alongside the new unit.
        this.person.value = ""
        this.workshop.value = ""
        this.building.value = ""
        this.workshopOptions.value = Result.success(listOf())
        this.personOptions.value = Result.success(listOf())

        // Example: campus "Areál Sever" with unit "Rafinérie" matches three rows, giving buildings
        // 1347, 2748/1 and 2747/1 in row order. An empty newValue yields a null label, which
        // equals no row, so the building list becomes empty.
        val selectedUnits = TABLE_ROWS.filter { 
            it.campus == this.campus.value && it.unit == newValue.firstOrNull()?.label
        }.distinctBy { it.building }
        // Each building string fills both string arguments of FormSelectOption, with 0L between
        // them. The option's label is therefore the raw building string, which
        // updateWorkshopOptions compares against table rows.
        this.buildingOptions.value = Result.success(
            selectedUnits.map { FormSelectOption(
                it.building,
                0L,
                it.building
            ) }
        )
    }

    /**
     * Takes the chosen campus and rebuilds the unit list. Unlike the later steps, it filters only
     * on newValue, so it does not depend on campus.value. It also resets unit itself together with
     * every later selection and list.
     */
    fun updateUnitOptions(newValue: List<FormSelectOption<String>>) {
        this.person.value = ""
        this.workshop.value = ""
        this.building.value = ""
        this.unit.value = ""
        this.buildingOptions.value = Result.success(listOf())
        this.workshopOptions.value = Result.success(listOf())
        this.personOptions.value = Result.success(listOf())

        // distinctBy keeps the first row of each unit. For "Areál Sever" this gives Rafinérie,
        // Agro, Petrochemie and JEKO+JESL, even though the Rafinérie rows are split across the
        // table. For "Areál Jih" it gives only Rafinérie.
        val selectedUnits = TABLE_ROWS.filter { it.campus == newValue.firstOrNull()?.label }.distinctBy { it.unit }
        this.unitOptions.value = Result.success(
            selectedUnits.map { FormSelectOption(
                it.unit,
                0L,
                it.unit
            ) }
        )
    }
    
    /**
     * Takes the chosen workshop and lists the people for it. Campus, unit and building are read
     * from their flows and must already hold the earlier choices. Only person is reset, since no
     * step follows it.
     */
    fun updatePersonOptions(newValue: List<FormSelectOption<String>>) {
        this.person.value = ""
        
        // All four keys must match exactly, including case and trailing spaces, because labels are
        // taken straight from the table strings. The workshop "údržba rotačních strojů strojů PCH
        // II" appears under three buildings, but building is part of the filter, so each of those
        // buildings yields one person option. distinctBy collapses rows that share the same
        // person.
        val selectedPersons = TABLE_ROWS.filter { 
            it.campus == this.campus.value && it.unit == this.unit.value && it.building == this.building.value && it.workshop == newValue.firstOrNull()?.label
        }.distinctBy { it.person }

        this.personOptions.value = Result.success(
            selectedPersons.map { FormSelectOption(
                it.person,
                0L,
                it.person
            ) }
        )
    }

    /**
     * Takes the chosen building and lists its workshops, reading campus and unit from their flows.
     * building.value is not reset here, and updatePersonOptions later reads building.value, so it
     * must hold the new building before that call.
     */
    fun updateWorkshopOptions(newValue: List<FormSelectOption<String>>) {
        this.person.value = ""
        this.workshop.value = ""
        this.personOptions.value = Result.success(listOf())

        // Example: "Areál Západ", "Chemička" and building "D3600" match three rows and give three
        // workshops. Building "1131" under "JEKO+JESL" gives two.
        val selectedWorkshops = TABLE_ROWS.filter {
            it.campus == this.campus.value && it.unit == this.unit.value && it.building == newValue.firstOrNull()?.label
        }.distinctBy { it.workshop }

        this.workshopOptions.value = Result.success(
            selectedWorkshops.map { FormSelectOption(
                it.workshop,
                0L,
                it.workshop
            ) }
        )
    }

    /**
     * Assigns all five option flows, so each one exists before any update method can run.
     */
    init {
        this.campusOptions = MutableStateFlow(Result.success(
            TABLE_ROWS.groupBy {
                it.campus
            }.map{
                FormSelectOption(
                    it.key,
                    0L,
                    it.key
                )
            }
        ))

        // The later lists start empty and fill only as the selection cascade is walked from campus
        // downward.
        this.unitOptions = MutableStateFlow(Result.success(listOf()))
        this.buildingOptions = MutableStateFlow(Result.success(listOf()))
        this.workshopOptions = MutableStateFlow(Result.success(listOf()))
        this.personOptions = MutableStateFlow(Result.success(listOf()))
    }
}
