/*
 * Looks up one locally stored record by its server id through ActiveAndroid queries, with one
 * static method per model type. Each query binds the id to the ServerId column and uses
 * executeSingle, so at most one row comes back. All lookups except the launch-timer one also
 * require DeletedAt to be null, so rows marked deleted are not returned.
 */
package cz.velverio.tg.app.utils;

import com.activeandroid.query.Select;

import cz.velverio.tg.app.model.FormDefinition;
import cz.velverio.tg.app.model.PatrolDefinition;
import cz.velverio.tg.app.model.PatrolDefinitionSchema;
import cz.velverio.tg.app.model.PatrolLaunchTimer;
import cz.velverio.tg.app.model.Person;

public abstract class PatrolUtils {

    public static FormDefinition loadFormDefinition(Long serverId) {
        return new Select().from(FormDefinition.class)
                .where("ServerId = ?", serverId).and("DeletedAt is null").executeSingle();
    }

    public static PatrolDefinition loadPatrolDefinition(long serverId) {
        return new Select().from(PatrolDefinition.class)
                .where("ServerId = ?", serverId).and("DeletedAt is null").executeSingle();
    }

    public static PatrolDefinitionSchema loadPatrolDefinitionSchema(long serverId) {
        return new Select().from(PatrolDefinitionSchema.class)
                .where("ServerId = ?", serverId).and("DeletedAt is null").executeSingle();
    }

    /**
     * Unlike the other lookups, this query has no DeletedAt condition, so it matches on ServerId
     * alone.
     */
    public static PatrolLaunchTimer loadPatrolLaunchTimer(long serverId) {
        return new Select().from(PatrolLaunchTimer.class)
                .where("ServerId = ?", serverId).executeSingle();
    }

    public static Person loadPerson(long serverId) {
        return new Select().from(Person.class)
                .where("ServerId = ?", serverId).and("DeletedAt is null").executeSingle();
    }
}
