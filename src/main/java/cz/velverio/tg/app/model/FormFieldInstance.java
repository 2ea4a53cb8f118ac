/*
 * Stored value of one field in a filled-in form, tied to its FormInstance, to its
 * FormFieldDefinition and optionally to a parent field instance for nesting. Each kind of answer
 * has its own column: text, date and time strings, enum value, attachment, signature, check flag,
 * vehicle and person ids. containsDate and containsTime read the definition's date/time kind, and
 * getChildren loads nested instances.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import cz.velverio.tg.app.repo.attachments.entity.Attachment;

import java.util.List;

@Table(name = "FormFieldInstances")
public class FormFieldInstance extends MyModel<FormFieldInstance> {
    @Column(name = "FormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance formInstance;
    /**
     * Self-reference stored in a column named FormFieldInstance, which getChildren queries.
     */
    @Column(name = "FormFieldInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormFieldInstance parentFieldInstance;
    @Column(name = "FormFieldDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormFieldDefinition formFieldDefinition;
    @Column(name = "IsReadWrite")
    public Boolean isReadWrite = true;
    /**
     * A new instance starts with empty strings here and in the date and time values, not null.
     */
    @Column(name = "TextValue")
    public String textValue = "";
    @Column(name = "DateValue")
    public String dateValue = "";
    @Column(name = "TimeValue")
    public String timeValue = "";
    @Column(name = "FormEnumValue")
    public FormEnumValue formEnumValue = null;
    @Column(name = "Attachment")
    public Attachment attachment = null;

    @Column(name = "Checked")
    public Boolean checked = false;

    @Column(name = "Signature")
    public Signature signature = null;

    @Column(name = "IdcRead")
    public Boolean idcRead = false;

    @Column(name = "IdcProperties")
    public String idcProperties = null;

    @Column(name = "PersonServerIds")
    public String personServerIds = null;

    @Column(name = "Vehicle")
    public Long vehicle = null;

    @Column(name = "Text")
    public String text;

    @Column(name = "Title")
    public Boolean title;

    public FormFieldInstance() {
        super();
    }

    public boolean containsDate() {
        // Dereferences formFieldDefinition, so that link must be set; a null dateTimeType gives
        // false.
        FormFieldDefinition.DateTimeType type = formFieldDefinition.dateTimeType;
        return type == FormFieldDefinition.DateTimeType.DATE_TIME || type == FormFieldDefinition.DateTimeType.DATE_ONLY;
    }

    public boolean containsTime() {
        FormFieldDefinition.DateTimeType type = formFieldDefinition.dateTimeType;
        return type == FormFieldDefinition.DateTimeType.DATE_TIME || type == FormFieldDefinition.DateTimeType.TIME_ONLY;
    }

    public List<FormFieldInstance> getChildren() {
        // Returns direct children only, matched on this row's local id and in no set order.
        return new Select().from(FormFieldInstance.class)
                .where("FormFieldInstance = ? ", getId())
                .execute();
    }

    @Override
    public String toString() {
        // Leaves out dateValue, timeValue, idcRead, idcProperties, text and title.
        return FormFieldInstance.class.getSimpleName() +
                " [instance = " + formInstance +
                ", fieldDefinition = " + formFieldDefinition +
                ", textValue = " + textValue +
                ", formEnumValue = " + formEnumValue +
                ", attachment = " + attachment +
                ", checked = " + checked +
                ", signature = " + signature +
                ", vehicle = " + vehicle +
                ", persons = " + personServerIds + "]";
    }
}
