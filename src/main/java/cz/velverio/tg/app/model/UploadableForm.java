/*
 * Persisted queue row for a filled-in form, optionally tied to a patrol instance and a patrol tag.
 * upload builds a FormInstanceDto from the form definition, the row's creation time and the
 * location, and fills its field list via buildFieldInstanceDtos. That method walks the form's
 * fields, recursing into groups, and drops fields that have no value to send. All three relation
 * columns cascade on delete, so removing the form, patrol instance or tag removes the queued
 * upload.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.velverio.tg.app.dto.FormFieldInstanceDto;
import cz.velverio.tg.app.dto.FormInstanceDto;
import cz.velverio.tg.app.service.UploadService;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Table(name = "UploadableForm")
@Deprecated
public class UploadableForm extends Uploadable {

    private static final String TAG = UploadableForm.class.getName();

    @Column(name = "FormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance formInstance;

    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;

    @Column(name = "PatrolTag", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolTag patrolTag;

    /**
     * Builds one flat DTO list from a field tree in field order. The order of the checks matters:
     * a field is dropped when it is a card, a select without a chosen value, an attachment without
     * a file, or a signature without a signature entity. Groups are replaced by their children's
     * DTOs. For example, [text, group(A, select-without-value), B] yields [text, A, B].
     */
    private List<FormFieldInstanceDto> buildFieldInstanceDtos(UploadService service, List<FormFieldInstance> list) {
        List<FormFieldInstanceDto> fieldInstanceDtos = new LinkedList<>();
        for (FormFieldInstance formFieldInstance : list) {

            // Card fields never become DTOs: their idcProperties JSON is parsed into a
            // string-to-string map with Gson, then the loop moves on.
            if ("card".equals(formFieldInstance.formFieldDefinition.type)) {
                String property = formFieldInstance.idcProperties;
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> properties = new GsonBuilder()
                        .create()
                        .fromJson(property, type);

                continue;
            }

            FormFieldInstanceDto dto = new FormFieldInstanceDto();

            // The definition type is both copied onto the DTO and kept locally for the checks
            // below.
            String type = dto._type = formFieldInstance.formFieldDefinition.type;
            dto.name = formFieldInstance.formFieldDefinition.name;
            dto.textValue = formFieldInstance.textValue;

            if ("checkbox".equals(type)) {
                dto.checked = formFieldInstance.checked;
            }

            if ("static-text".equals(formFieldInstance.formFieldDefinition.type)) {
                dto.text = formFieldInstance.formFieldDefinition.text;
                dto.title = formFieldInstance.formFieldDefinition.title;
            }

            // This check runs before the enum copy, so an unanswered select is skipped rather than
            // sent with empty enum ids.
            if ("select".equals(formFieldInstance.formFieldDefinition.type) && formFieldInstance.formEnumValue == null) {
                continue;
            }

            // A field without its own definition name takes the enum's name instead; an explicit
            // definition name always wins.
            if (dto.name == null && formFieldInstance.formEnumValue != null && formFieldInstance.formEnumValue.formEnum != null) {
                dto.name = formFieldInstance.formEnumValue.formEnum.name;
            }

            // Enum and value ids are copied only when both the value and its enum exist, so a
            // value without an enum leaves these fields unset.
            if (formFieldInstance.formEnumValue != null && formFieldInstance.formEnumValue.formEnum != null) {
                dto.formEnumId = formFieldInstance.formEnumValue.formEnum.serverId;
                dto.formEnumValueId = formFieldInstance.formEnumValue.serverId;
                dto.valueName = formFieldInstance.formEnumValue.name;
            }

            // An attachment field is sent only with its attachment's server id; other field types
            // pass through even without one.
            if (formFieldInstance.attachment != null) {
                dto.attachmentId = formFieldInstance.attachment.serverId;
            } else if ("attachment".equals(formFieldInstance.formFieldDefinition.type)) {
                continue;
            }

            // Same rule as attachments: a signature-type field with no signature is dropped.
            if (formFieldInstance.signature != null) {
                dto.signatureId = formFieldInstance.signature.serverId;
            } else if ("signature".equals(formFieldInstance.formFieldDefinition.type)) {
                continue;
            }

            if (formFieldInstance.vehicle != null) {
                dto.vehicleId = formFieldInstance.vehicle;
            }

            // A group contributes only its children, built by the same method, and the group's own
            // DTO is discarded. Nesting depth is limited only by the field tree.
            if ("group".equals(formFieldInstance.formFieldDefinition.type)) {
                fieldInstanceDtos.addAll(buildFieldInstanceDtos(service, formFieldInstance.getChildren()));
                continue;
            }

            fieldInstanceDtos.add(dto);
        }
        return fieldInstanceDtos;
    }

    @Override
    public String toString() {
        return UploadableForm.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // formInstance and its formDefinition must be set; either being null throws
        // NullPointerException here.
        FormInstanceDto dto = new FormInstanceDto();
        dto.formDefinitionId = formInstance.formDefinition.serverId;
        dto.occurrenceTime = createdAt;
        dto.name = formInstance.formDefinition.name;
        dto.fieldInstances = buildFieldInstanceDtos(service, formInstance.getFields());

        // Patrol links and location parts are copied only when present, leaving the DTO's own
        // defaults otherwise.
        if (patrolInstance != null) {
            dto.patrolInstanceId = patrolInstance.serverId;
        }

        if (patrolTag != null) {
            dto.patrolTagId = patrolTag.serverId;
        }

        if (latitude != null) {
            dto.latitude = latitude;
        }

        if (longitude != null) {
            dto.longitude = longitude;
        }

        if (accuracy != null) {
            dto.accuracy = accuracy;
        }

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableForm() {
        super();
    }

    public UploadableForm(Principal principal) {
        super(principal);
    }
}
