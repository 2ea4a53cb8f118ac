/*
 * Pairs an on/off flag with options whose value only matters for equality while the flag is on.
 */
package cz.velverio.tg.common.prefs

data class SwitchableConfiguration<out T>(private val enabled: Boolean, private val options: T) {

    val isEnabled: Boolean
        get() = enabled

    val optionsValue: T
        get() = options

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != SwitchableConfiguration::class.java) return false

        val otherConfiguration = other as SwitchableConfiguration<*>

        // Two disabled configurations are equal whatever their options, and hashCode uses only the
        // flag, so equal values still hash alike.
        return if (enabled || otherConfiguration.enabled) {
            enabled == otherConfiguration.enabled && options == otherConfiguration.options
        }
        else true
    }

    override fun hashCode(): Int {
        return enabled.hashCode()
    }
}
