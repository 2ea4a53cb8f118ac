/*
 * Holds one name, which Gson reads and writes through its Expose annotation.
 */
package cz.velverio.tg.app.repo.task.dto

import com.google.gson.annotations.Expose

data class StandaloneTaskPersonDto(
    @Expose
    val name: String
)
