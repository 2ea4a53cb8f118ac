package cz.velverio.tg.app.repo.form.dto

/**
 * état du formulaire
 */
data class RwePpbvFormState(
    val version: String = "ver1.0",
    // historique
    val isHistory: Boolean = false,
    // probe
    val probe: String = "",
    // PZP
    val pzp: String = "",
    // Date
    val date: String = "",
    // date dernier test
    val lastTestDate: String = "",
    // modèle
    val model: String = "",
    // num de série
    val serialNumber: String = "",
    // T-K OD
    val tkOd: String = "",
    // ST OD
    val stOd: String = "",
    // paroi
    val wall: String = "",
    // pression avant
    val pressureBefore: String = "",
    // date d'installation
    val installationDate: String = "",
    // profondeur
    val depth: String = "",
    // température de couche/SSSV
    val deepTemperatureSssv: String = "",
    // pression de départ sur PF
    val startPressurePf: String = "",
    // pression de fin sur PF
    val endPressurePf: String = "",
    // début de Z
    val startZf: String = "",
    // fin de Z
    val endZf: String = "",
    // temps/pression
    val timePressure: String = "",
    // fuite max
    val maxLeak: String = "",
    val result: String = "",
    val volume: String = "",
    val pressure: String = "",
    val pipePressure: String = "",
    // HODNOTA V MPa
    val pipePressureMpa: String = "",
    val volumeBefore: String = "",
    val note: String = "",
    // states
    val pressureInputStates: List<String> = listOf("", "", "", ""),
    val leakStates: List<String> = listOf("", "", "", ""),
    val zStates: List<String> = listOf("", "", "", ""),
)
