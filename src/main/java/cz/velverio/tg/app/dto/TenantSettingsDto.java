/*
 * Tenant-wide settings received as JSON, grouped into attendance, visit, patrol inactivity, KPI,
 * standalone task, form group and tag creation options. Keys absent from the JSON leave primitives
 * at zero or false and references at null, because Gson keeps a field's default value when it
 * finds no key for it.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.velverio.tg.common.enums.TagCreationBehavior;
import cz.velverio.tg.common.enums.TagCreationType;

import java.util.List;

public class TenantSettingsDto {

    /* implicit visit settings */
    @Expose
    public boolean typelessAttendance;

    @Expose
    public long minAttendanceGap;

    @Expose
    public long maximumAttendanceDuration;

    /* explicit visit settings */
    @Expose
    public boolean explicitVisitsEnabled;

    @Expose
    public boolean visitCompanyEnabled;

    @Expose
    public boolean visitLicensePlateEnabled;

    @Expose
    public boolean visitWeightEnabled;

    @Expose
    public boolean visitPhoneNumberEnabled;

    /**
     * Read and written under the key visitIdentityDocumentSettingsDto.
     */
    @Expose
    @SerializedName("visitIdentityDocumentSettingsDto")
    public VisitIdentityDocumentSettingsDto visitIdSettings;

    /**
     * Deprecated single id under the key entryFormDefinitionId; it is still exposed alongside the
     * list field, so both can appear in the same payload.
     */
    @Expose
    @SerializedName("entryFormDefinitionId")
    @Deprecated
    /* deprecated - use 'visitEntryFormDefinitionServerIds' instead */
    public Long visitEntryFormDefinitionServerId;

    @Expose
    @SerializedName("returnFormDefinitionId")
    @Deprecated
    /* deprecated - use 'visitReturnFormDefinitionServerIds' instead */
    public Long visitReturnFormDefinitionServerId;

    /**
     * List variant under the key entryFormDefinitionIds; it is null when the key is missing.
     */
    @Expose
    @SerializedName("entryFormDefinitionIds")
    public List<Long> visitEntryFormDefinitionServerIds;

    /**
     * Counterpart list for return forms, read from the key returnFormDefinitionIds.
     */
    @Expose
    @SerializedName("returnFormDefinitionIds")
    public List<Long> visitReturnFormDefinitionServerIds;

    @Expose
    public long maximumVisitDuration;


    /* patrol inactivity timeout */
    @Expose
    public long maximumPatrolInactivityDuration;


    /* KPIs */
    @Expose
    public long kpiEndReminder;


    /* Standalone Tasks */
    @Expose
    public long standaloneTaskFirstEndReminder;

    @Expose
    public long standaloneTaskFinalEndReminder;


    /* Repeatable form group limit */
    @Expose
    public int formRepeatableGroupsLimit;


    /* Tag creation behavior */
    @Expose
    public TagCreationBehavior tagCreationBehavior;

    /* NFC tag creation type */
    @Expose
    @SerializedName("nfcTagCreationType")
    public TagCreationType tagCreationType;
}
