/*
 * One option of a FormEnum with its own version and name; deleting the parent enum cascades to its
 * values, and toString embeds the parent enum's text.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FormEnumValues")
public class FormEnumValue extends ServerDeletableModel<FormEnumValue> {
    @Column(name = "FormEnum", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormEnum formEnum;
    @Column(name = "Version")
    public int version;
    @Column(name = "Name")
    public String name;

    @NonNull
    @Override
    public String toString() {
        return FormEnumValue.class.getSimpleName() +
                " [id = " + getId() +
                ", deletedAt = " + deletedAt +
                ", serverId = " + serverId +
                ", version = " + version +
                ", name = " + name +
                ", formEnum = " + formEnum + "]";
    }
}
