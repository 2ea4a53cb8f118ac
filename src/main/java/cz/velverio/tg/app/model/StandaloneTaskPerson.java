/*
 * Join row that links one Person to one StandaloneTask; deleting either side cascades to this row.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StandaloneTaskPersons")
public class StandaloneTaskPerson extends MyModel<StandaloneTaskPerson> {

    @Column(name = "StandaloneTask", onDelete = Column.ForeignKeyAction.CASCADE)
    public StandaloneTask standaloneTask;

    @Column(name = "Person", onDelete = Column.ForeignKeyAction.CASCADE)
    public Person person;
}
