/*
 * Gson-mapped form field definition that forms a tree, since children holds more instances of this
 * same type. Boxed fields such as formEnumId, title and imageServerId can be null when absent,
 * while primitive fields fall back to zero or false.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.velverio.tg.app.model.FormFieldDefinition;

import java.util.List;

public class FormFieldDefinitionDto {

    @Expose
    public long id;

    @Expose
    public boolean required;

    @Expose
    public boolean multiSelect;

    @Expose
    public List<FormFieldDefinitionDto> children;

    @Expose
    public String _type;

    @Expose
    public String name;

    @Expose
    public String text;

    @Expose
    public FormFieldDefinition.DateTimeType dateTimeFieldType;

    @Expose
    public FormFieldDefinition.AttachmentType attachmentType;

    @Expose
    public boolean textRecognition;

    @Expose
    public Long formEnumId;

    @Expose
    public Boolean title;

    @Expose
    public List<FormFieldGroupModifierDto> fieldGroupModifiers;

    @Expose
    public FormFieldImageDto image;

    /**
     * Read and written under the JSON key imageId.
     */
    @Expose
    @SerializedName("imageId")
    public Long imageServerId;

    @Expose
    public String sha256sum;

    /**
     * Lists only id, required, multiSelect, _type and name, which leaves children and image data
     * out of the log line.
     */
    @Override
    public String toString() {
        return FormFieldDefinitionDto.class.getSimpleName() + " [id = " + id + " ,required = " + required + " ,multiSelect = " + multiSelect + ", _type = " + _type +
                ", name = " + name + "]";
    }
}
