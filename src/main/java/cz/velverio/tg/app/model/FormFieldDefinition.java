/*
 * Stored definition of one form field, tied to a FormDefinition and optionally to a parent field,
 * so that groups can nest. Fields of type group keep their children in fieldDefinitions, which is
 * not a column and is filled through setFieldDefinitions, with null turned into an empty list.
 * Deleting the form, the parent field or the referenced FormEnum cascades to this row. Two nested
 * enums give the attachment and date/time kinds.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dao.UninitializedList;

import java.util.Collections;
import java.util.List;

@Table(name = "FormFieldDefinitions")
public class FormFieldDefinition extends ServerDeletableModel<FormFieldDefinition> {
    @Column(name = "FormDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormDefinition formDefinition;
    /**
     * Column named FieldDefinition that holds the enclosing field; it is the stored form of the
     * nesting kept in memory by fieldDefinitions.
     */
    @Column(name = "FieldDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormFieldDefinition parentFieldDefinition;
    @Column(name = "FormEnum", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormEnum formEnum;
    @Column(name = "AttachmentType")
    public AttachmentType attachmentType;
    /**
     * Read by FormFieldInstance.containsDate and containsTime: DATE_TIME counts for both,
     * DATE_ONLY only for date and TIME_ONLY only for time.
     */
    @Column(name = "DateTimeType")
    public DateTimeType dateTimeType;
    @Column(name = "Type")
    public String type;
    @Column(name = "Required")
    public boolean required;
    @Column(name = "TextRecognition")
    public boolean textRecognition;
    @Column(name = "MultiSelect")
    public boolean multiSelect;
    @Column(name = "Variation")
    public Integer variation;
    @Column(name = "Name")
    public String name;
    @Column(name = "Text")
    public String text;
    @Column(name = "StaticImagePath")
    public String staticImagePath;
    @Column(name = "StaticImageServerId")
    public Long staticImageServerId;
    @Column(name = "Title")
    public Boolean title;
    @Column(name = "MinTrue")
    public Integer minTrue;
    @Column(name = "Repeat")
    public Boolean repeat;

    /**
     * Starts as an UninitializedList rather than an empty one, so a list that was never set can be
     * told apart from one set to null or empty.
     */
    private List<FormFieldDefinition> fieldDefinitions = new UninitializedList<>();

    /**
     * Provides safe access (never null) to field definitions.
     * Always use this instead of direct retrieving it from FieldDefinition.
     */
    public List<FormFieldDefinition> getFieldDefinitions() {
        return fieldDefinitions;
    }

    public void setFieldDefinitions(List<FormFieldDefinition> fieldDefinitions) {
        this.fieldDefinitions = fieldDefinitions == null ? Collections.emptyList() : fieldDefinitions;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes the parent field and the form, whose own toString output nests in turn.
        return FormFieldDefinition.class.getSimpleName() +
                " [id = " + getId() +
                ", deletedAt = " + deletedAt +
                ", serverId = " + serverId +
                ", type = " + type +
                ", dateTimeType = " + dateTimeType +
                ", required = " + required +
                ", textRecognition = " + textRecognition +
                ", variation = " + variation +
                ", name = " + name +
                ", text = " + text +
                ", title = " + title +
                ", formEnum = " + formEnum +
                ", fieldDefinition = " + parentFieldDefinition +
                ", formDefinition = " + formDefinition + "]";
    }

    /**
     * Represents different attachment types.
     */
    @SuppressWarnings("WeakerAccess")
    public enum AttachmentType {
        AUDIO,
        FILESYSTEM,
        IMAGE,
        VIDEO
    }

    /**
     * Represents different types of date and time fields.
     */
    @SuppressWarnings("WeakerAccess")
    public enum DateTimeType {
        DATE_TIME,
        DATE_ONLY,
        TIME_ONLY
    }
}
