/*
 * Gson payload naming a Screen, with optional person, form field instance and standalone task ids;
 * the companion holds a log tag and a package name.
 */
package cz.velverio.tg.app.model.idc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SmiData(
    @Expose val screen: Screen,
    @Expose val personId: Long? = null,
    @Expose val formFieldInstanceId: Long? = null,
    @Expose val standaloneTaskServerId: Long? = null
) {

    companion object {

        val TAG: String = SmiData::class.java.simpleName

        const val SMI_MOBILE_PACKAGE = "net.smiglobal.smimobile"
    }

    /**
     * Gson uses the lowercase SerializedName values, so FORM is written as "form"; renaming a
     * constant leaves its serialized value unchanged.
     */
    enum class Screen {
        @Expose
        @SerializedName("form")
        FORM,
        @Expose
        @SerializedName("info")
        INFO,
        @Expose
        @SerializedName("login")
        LOGIN,
        @Expose
        @SerializedName("logout")
        LOGOUT
    }
}
