/*
 * Links one Person row to one PatrolDefinition row, so a person can be tied to many patrol
 * definitions and a patrol definition to many persons.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Join entity representing the relation between {@link PatrolDefinition} and {@link Person} classes.
 */
@Table(name = "PersonPatrolDefinition")
public class PersonPatrolDefinition extends MyModel<PersonPatrolDefinition> {

    /**
     * With CASCADE on both foreign keys, deleting either the person or the patrol definition also
     * deletes this link row.
     */
    @Column(name = "Person", onDelete = Column.ForeignKeyAction.CASCADE)
    public Person person;

    @Column(name = "PatrolDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolDefinition patrolDefinition;

    @Override
    public String toString() {
        return PersonPatrolDefinition.class.getSimpleName() + " [person = " + person + ", patrolDefinition = " + patrolDefinition + "]";
    }

}
