/*
 * Holds a standalone task both as a Gson target for server JSON and as an ActiveAndroid row.
 * Several links are kept twice: once as a foreign-key object and once as a server ID mapped from
 * JSON. List and DTO fields without @Column exist only in memory. The stored children are read
 * back through attachments() and persons(). getDirectory supplies the external files directory
 * that the task's files use.
 */
package cz.velverio.tg.app.model;

import android.content.Context;
import android.os.Environment;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import cz.velverio.tg.app.repo.task.dto.StandaloneTaskScheduleDto;
import cz.velverio.tg.app.utils.FileUtilsKt;

import java.io.File;
import java.util.Date;
import java.util.List;

@Table(name = "StandaloneTasks")
public class StandaloneTask extends ServerModel<StandaloneTask> {

    @SerializedName("standaloneTaskAttachments")
    public List<StandaloneTaskAttachment> attachments;

    @SerializedName("assignedMobileDeviceId")
    @Column(name = "AssignedMobileDeviceServerId")
    public Long assignedMobileDeviceServerId;

    @SerializedName("formDefinitionId")
    @Column(name = "FormDefinitionServerId")
    public Long formDefinitionServerId;

    @Column(name = "CompletedAt")
    public Date completedAt;

    @Column(name = "Deadline")
    public long deadline;

    @Column(name = "Description")
    public String description;

    /**
     * CASCADE on this and the other foreign keys means that deleting the referenced form instance,
     * patrol instance, tag, definition, status type or person also deletes this task row.
     */
    @Column(name = "FormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance formInstance;

    @Column(name = "LastCompletionPersonName")
    public String lastCompletionPersonName;

    @Column(name = "LastCompletionStatusName")
    public String lastCompletionStatusName;

    @Column(name = "LastCompletionStatusTerminal")
    public boolean lastCompletionStatusTerminal;

    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;

    @Column(name = "PatrolTag", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolTag patrolTag;

    /**
     * The JSON "patrolTagId" lands here as a plain number. The patrolTag object column above is a
     * separate field that parsing does not set.
     */
    @SerializedName("patrolTagId")
    @Column(name = "PatrolTagServerId")
    public long patrolTagServerId;

    @Column(name = "PatrolDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolDefinition patrolDefinition;

    @SerializedName("patrolDefinitionId")
    @Column(name = "PatrolDefinitionServerId")
    public long patrolDefinitionServerId;

    @Column(name = "StatusType", onDelete = Column.ForeignKeyAction.CASCADE)
    public StandaloneTaskStatusType statusType;

    /**
     * The status server ID has no column, so only statusType survives storage. After a reload this
     * field is null.
     */
    @SerializedName("statusId")
    public Long statusServerId;

    @SerializedName("mobileDeviceId")
    @Column(name = "MobileDeviceServerId")
    public long mobileDeviceServerId;

    /**
     * The single assignee is still mapped from "assigneeId" and stored, next to the newer persons
     * list.
     */
    @Column(name = "PersonServerId")
    @SerializedName("assigneeId")
    @Deprecated
    public long personServerId;

    @Deprecated
    @Column(name = "Person", onDelete = Column.ForeignKeyAction.CASCADE)
    public Person person;

    /**
     * Like attachments, this has no column. The stored join rows come from persons().
     */
    @SerializedName("standaloneTaskPersons")
    public List<StandaloneTaskPerson> persons;

    @SerializedName("tenantId")
    @Column(name = "TenantServerId")
    public long tenantServerId;

    @Column(name = "Type")
    public String type;

    @Column(name = "ValidFrom")
    public long validFrom;

    @Column(name = "MatcherServerId")
    public Long matcherServerId;

    @Column(name = "NextProcessTimestamp")
    public Long nextProcessTimestamp;

    /**
     * The schedule is stored as seven separate text columns, one per cron-like field from seconds
     * to year. The taskSchedule DTO below is not stored.
     */
    @Column(name = "TaskScheduleSecond")
    public String taskScheduleSecond;
    @Column(name = "TaskScheduleMinute")
    public String taskScheduleMinute;
    @Column(name = "TaskScheduleHour")
    public String taskScheduleHour;
    @Column(name = "TaskScheduleDayOfMonth")
    public String taskScheduleDayOfMonth;
    @Column(name = "TaskScheduleMonth")
    public String taskScheduleMonth;
    @Column(name = "TaskScheduleDayOfWeek")
    public String taskScheduleDayOfWeek;
    @Column(name = "TaskScheduleYear")
    public String taskScheduleYear;

    /**
     * The parsed schedule DTO exists only in memory; only the TaskSchedule* string columns are
     * stored.
     */
    @SerializedName("taskSchedule")
    public StandaloneTaskScheduleDto taskSchedule;

    public static String cacheDir = "standalone-task-cache";

    /**
     * Returns the app-specific external Downloads directory after passing it to createDirectory.
     * getExternalFilesDir can return null when external storage is unavailable.
     */
    public static File getDirectory(Context context) {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        FileUtilsKt.createDirectory(directory);
        return directory;
    }

    public List<StandaloneTaskAttachment> attachments() {
        // Loads every StandaloneTaskAttachment row whose StandaloneTask column references this
        // task's row ID. An unsaved task has no ID to match.
        return getMany(StandaloneTaskAttachment.class, "StandaloneTask");
    }

    public List<StandaloneTaskPerson> persons() {
        return getMany(StandaloneTaskPerson.class, "StandaloneTask");
    }

    @Override
    public String toString() {
        // nextProcessTimestamp is checked for null before it is wrapped, because new Date(long)
        // would unbox a null Long and throw. For example, 0L prints as the epoch date.
        return StandaloneTask.class.getName() + " [" +
                "serverId = " + serverId +
                ", statusServerId = " + statusServerId +
                ", statusType = " + statusType +
                ", formInstance = " + formInstance +
                ", patrolTagServerId = " + patrolTagServerId +
                ", patrolDefinitionServerId = " + patrolDefinitionServerId +
                ", tenantServerId = " + tenantServerId +
                ", mobileDeviceServerId = " + mobileDeviceServerId +
                ", assignedMobileDeviceServerId = " + assignedMobileDeviceServerId +
                ", formDefinitionServerId = " + formDefinitionServerId +
                ", completedAt = " + completedAt +
                ", validFrom = " + validFrom +
                ", deadline = " + deadline +
                ", description = " + description +
                ", patrolTag = " + patrolTag +
                ", patrolDefinition = " + patrolDefinition +
                ", patrolInstance = " + patrolInstance +
                ", attachments = " + attachments +
                ", taskScheduleSecond = " + taskScheduleSecond +
                ", taskScheduleMinute = " + taskScheduleMinute +
                ", taskScheduleHour = " + taskScheduleHour +
                ", taskScheduleDayOfMonth = " + taskScheduleDayOfMonth +
                ", taskScheduleMonth = " + taskScheduleMonth +
                ", taskScheduleDayOfWeek = " + taskScheduleDayOfWeek +
                ", taskScheduleYear = " + taskScheduleYear +
                ", nextProcessTimestamp date = " + (nextProcessTimestamp == null ? "null" : new Date(nextProcessTimestamp)) +
                "]";
    }
}
