/*
 * Persisted queue row for a form whose fields are sent as a flat list. Unlike the relation-based
 * form upload, the patrol tag and patrol instance are kept as plain server ids. upload fills a
 * FormInstanceDto from the form definition, creation time, patrol ids and location.
 * buildFieldInstanceDtos turns each field, in order, into exactly one DTO, with no recursion and
 * no skipped fields.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.FormFieldInstanceDto;
import cz.velverio.tg.app.dto.FormInstanceDto;
import cz.velverio.tg.app.service.UploadService;

import java.util.LinkedList;
import java.util.List;

@Table(name = "UploadableJsonForm")
@Deprecated
public class UploadableJsonForm extends Uploadable {

    private static final String TAG = UploadableJsonForm.class.getName();

    @Column(name = "FormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance formInstance;

    /**
     * Raw server id, copied into the DTO unchanged even when null.
     */
    @Column(name = "PatrolTagId")
    public Long patrolTagId;

    @Column(name = "PatrolInstanceId")
    public Long patrolInstanceId;

    /**
     * Each field's DTO gets the definition type and name, then at most one of three payloads: an
     * enum choice, a text value, or static text. The enum choice takes precedence, and having one
     * forces the type to select.
     */
    private List<FormFieldInstanceDto> buildFieldInstanceDtos(List<FormFieldInstance> list) {
        List<FormFieldInstanceDto> fieldInstanceDtos = new LinkedList<>();
        for (FormFieldInstance formFieldInstance : list) {
            FormFieldInstanceDto dto = new FormFieldInstanceDto();

            String type = dto._type = formFieldInstance.formFieldDefinition.type;

            dto.name = formFieldInstance.formFieldDefinition.name;

            // Assumes formEnum is set whenever formEnumValue is; a value without an enum throws
            // NullPointerException here.
            if (formFieldInstance.formEnumValue != null) {
                dto._type = "select";
                dto.formEnumId = formFieldInstance.formEnumValue.formEnum.serverId;
                dto.formEnumValueId = formFieldInstance.formEnumValue.serverId;
                dto.valueName = formFieldInstance.formEnumValue.name;
            } else if ("text".equals(type)) {
                dto.textValue = formFieldInstance.textValue;
            } else if ("static-text".equals(formFieldInstance.formFieldDefinition.type)) {
                dto.text = formFieldInstance.text;
                dto.title = formFieldInstance.title;
            }

            // A select that ends up without enum ids is sent as an empty text field instead. For
            // example, a select-type field with no chosen value keeps _type "select" with null
            // ids, so it becomes text with textValue "".
            if ("select".equals(dto._type) && (dto.formEnumId == null || dto.formEnumValueId == null)) {
                Log.e(TAG, "select with broken enum: " + dto.formEnumId + ", " + dto.formEnumValueId);
                dto._type = "text";
                dto.textValue = "";
            }

            // The attachment id is added on top of whichever payload was chosen; an attachment
            // field without an attachment is still sent.
            if (formFieldInstance.attachment != null) {
                dto.attachmentId = formFieldInstance.attachment.serverId;
            }

            fieldInstanceDtos.add(dto);
        }
        return fieldInstanceDtos;
    }

    @Override
    public String toString() {
        return UploadableJsonForm.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        FormInstanceDto dto = new FormInstanceDto();

        dto.formDefinitionId = formInstance.formDefinition.serverId;
        dto.occurrenceTime = createdAt;
        dto.name = formInstance.formDefinition.name;
        // formInstance and its definition must be set; a null one throws NullPointerException
        // before the DTO is filled.
        dto.fieldInstances = buildFieldInstanceDtos(formInstance.getFields());

        dto.patrolInstanceId = patrolInstanceId;
        dto.patrolTagId = patrolTagId;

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
    public UploadableJsonForm() {
        super();
    }

    public UploadableJsonForm(Principal principal) {
        super(principal);
    }
}
