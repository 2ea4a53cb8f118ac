package cz.velverio.tg.app.repo.task.dto

import com.google.gson.annotations.Expose

/**
 * Schedule of a standalone task, one field per time unit.
 */
data class StandaloneTaskScheduleDto(
        /**
         * Describes allowed seconds.
         */
        @Expose
        var second: String? = "0",
        /**
         * Describes allowed minutes.
         */
        @Expose
        var minute: String? = "0",
        /**
         * Describes allowed hours.
         */
        @Expose
        var hour: String? = "0",
        /**
         * Describes allowed days of month.
         */
        @Expose
        var dayOfMonth: String? = "*",
        /**
         * Describes allowed months.
         */
        @Expose
        var month: String? = "*",
        /**
         * Describes allowed days of week.
         */
        @Expose
        var dayOfWeek: String? = "*",
        /**
         * Describes allowed years.
         */
        @Expose
        var year: String? = "*"
)
