/*
 * Join row linking a FormDefinition to a PatrolTag; both links cascade, so deleting either the
 * form or the tag removes the row. toString nests the toString output of both linked objects.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FormDefinitionPatrolTag")
public class FormDefinitionPatrolTag extends MyModel<FormDefinitionPatrolTag> {
    @Column(name = "PatrolTag", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolTag patrolTag;
    @Column(name = "FormDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormDefinition formDefinition;

    public FormDefinitionPatrolTag(){
        super();
    }

    @NonNull
    @Override
    public String toString() {
        return FormDefinitionPatrolTag.class.getSimpleName() + " [formDefinition = " + formDefinition +
                ", patrolTag = " + patrolTag + "]";
    }
}
