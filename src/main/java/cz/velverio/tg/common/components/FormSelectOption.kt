package cz.velverio.tg.common.components

/**
 * Defines a data class describing a selectable option
 *
 * @property obj Set the object
 * @property objId Set the ID of the object
 * @property label Set the label of the option shown in the dropdown list
 */
data class FormSelectOption<out T>(
    val obj: T?,
    val objId: Long,
    val label: String
)
