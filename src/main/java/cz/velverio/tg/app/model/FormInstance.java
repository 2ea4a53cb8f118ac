/*
 * Stored filled-in form tied to its FormDefinition and optionally to a parent form instance, both
 * cascading on delete, with a visit id and a queued time. getFields loads its field instances by
 * this row's local id.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "FormInstances")
public class FormInstance extends ServerDeletableModel<FormInstance> {
    @Column(name = "FormDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormDefinition formDefinition;
    @Column(name = "ParentFormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance parentFormInstance;
    @Column(name = "VisitId")
    public Long visitId;
    @Column(name = "QueuedAt")
    public Long queuedAt;

    @Deprecated
    public List<FormFieldInstance> getFields() {
        // Returns every field instance whose FormInstance column holds this local id, in no set
        // order.
        return new Select().from(FormFieldInstance.class).where("FormInstance = ?", getId()).execute();
    }

    @NonNull
    @Override
    public String toString() {
        return FormInstance.class.getSimpleName() +
                " [id = " + getId() +
                ", parent = " + parentFormInstance +
                ", visitId = " + visitId +
                ", queuedAt = " + queuedAt +
                ", definition = " + formDefinition + "]";
    }
}
