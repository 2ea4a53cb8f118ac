package cz.velverio.tg.app.utils;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import cz.velverio.tg.app.MyApplication;
import cz.velverio.tg.app.model.CheckpointDefinition;
import cz.velverio.tg.app.model.MobileDeviceAlarm;
import cz.velverio.tg.app.model.PatrolDefinitionSchema;
import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.model.Person;
import cz.velverio.tg.app.model.PersonPatrolDefinition;
import cz.velverio.tg.app.model.Principal;
import cz.velverio.tg.app.model.StandaloneTask;
import cz.velverio.tg.app.model.TaskDefinition;

import java.util.List;

/**
 * Miscellaneous database-related utility functions
 */
public abstract class DbUtils {
    private static final String TAG = DbUtils.class.getName();

    static String getTag() {
        return DbUtils.TAG;
    }

    /**
     * Runs one unfiltered DELETE per class in MyApplication.modelClasses. This removes
     * soft-deleted rows too.
     */
    public static void deleteAll() {
        for (Class c : MyApplication.modelClasses) {
            new Delete()
                    .from(c)
                    .toSql();
            new Delete().from(c).execute();
        }
    }

    /**
     * A null tagId returns null without querying. In this and the next two lookups, tags with
     * DeletedAt set never match.
     */
    public static PatrolTag getPatrolTagByTagId(String tagId) {
        if (tagId == null) {
            return null;
        }
        return new Select()
                .from(PatrolTag.class)
                .where("TagId = ? AND DeletedAt IS NULL", tagId)
                .executeSingle();
    }

    public static PatrolTag getPatrolTagById(long id) {
        return new Select()
                .from(PatrolTag.class)
                .where("Id = ? AND DeletedAt IS NULL", id)
                .executeSingle();
    }

    public static PatrolTag getPatrolTagByServerId(long serverId) {
        return new Select()
                .from(PatrolTag.class)
                .where("ServerId = ? AND DeletedAt IS NULL", serverId)
                .executeSingle();
    }

    public static List<MobileDeviceAlarm> getMobileDeviceAlarms() {
        return new Select()
                .from(MobileDeviceAlarm.class)
                .where("DeletedAt is null")
                .execute();
    }

    public static List<Person> getPersons() {
        return new Select()
                .from(Person.class)
                .where("DeletedAt is null")
                .execute();
    }

    public static List<Person> getAssetCheckoutPersons() {
        return new Select()
                .from(Person.class)
                .where("DeletedAt is null AND AssetCheckoutEnabled=?", true)
                .execute();
    }

    /**
     * Returns list of standalone tasks that are not yet completed, are available and are
     * either assigned to the person with {@code personId} or not assigned to anyone
     */
    public static List<StandaloneTask> getStandaloneTasksForPerson(long personId) {
        // The 5 s lead counts tasks whose ValidFrom or NextProcessTimestamp falls within the next
        // five seconds as already available. Bound values follow placeholder order: ts, ts, then
        // personId. A task with no StandaloneTaskPersons rows matches every person.
        long ts = System.currentTimeMillis() + 5 * 1000; // add 5s

        return new Select()
                .from(StandaloneTask.class)
                .where("CompletedAt IS NULL AND FormInstance IS NULL AND " +
                        "ValidFrom <= ? AND " +
                        "(NextProcessTimestamp IS NULL OR NextProcessTimestamp <= ?) AND " +
                        "(EXISTS (SELECT 1 FROM StandaloneTaskPersons WHERE " +
                            "StandaloneTaskPersons.StandaloneTask = StandaloneTasks.Id AND " +
                            "StandaloneTaskPersons.Person = ?)" +
                        "OR NOT EXISTS(SELECT 1 FROM StandaloneTaskPersons WHERE " +
                            "StandaloneTaskPersons.StandaloneTask = StandaloneTasks.Id))",
                        ts,
                        ts,
                        personId)
                .execute();
    }

    /**
     * Returns list of all standalone tasks that are not yet completed and are assigned to a
     * specific {@param person}. A null {@param person} is also allowed - then only tasks that
     * are not assigned to a specific user are returned.
     *
     * @param person user to identify standalone tasks for
     * @return list of tasks assigned to given {@param person}
     */
    public static List<StandaloneTask> getStandaloneTasks(Person person) {
        long ts = System.currentTimeMillis() + 5 * 1000; // add 5s
        // A null person maps to id -1. Unless an assignment row holds Person -1, only tasks
        // without any assignees are returned.
        long id = person != null ? person.getId() : -1;

        return new Select()
                .from(StandaloneTask.class)
                .where("CompletedAt IS NULL AND FormInstance IS NULL AND ValidFrom <= ? AND (NextProcessTimestamp IS NULL OR NextProcessTimestamp <= ?) AND (EXISTS (SELECT 1 FROM StandaloneTaskPersons WHERE StandaloneTaskPersons.StandaloneTask = StandaloneTasks.Id AND StandaloneTaskPersons.Person = ?)OR NOT EXISTS(SELECT 1 FROM StandaloneTaskPersons WHERE StandaloneTaskPersons.StandaloneTask = StandaloneTasks.Id))",
                        ts,
                        ts,
                        id)
                .execute();
    }

    /**
     * Get active {@link PatrolInstance} for {@param user} person. If there are several patrol
     * instances (not deleted - DeletedAt is null) assigned to said person, return the first by
     * priority and then by creation time. If the input person is null, then return the first active
     * {@link PatrolInstance} with highest priority (same as above).
     *
     * @param user optional parameter, can be null - takes into account patrol definition ownership
     * @return null or PatrolInstance
     */
    public static PatrolInstance getPatrolInstance(Person user) {
        // Takes the first row of the ordered query: the highest Priority, then the oldest
        // CreatedAt.
        PatrolInstance patrol = buildPatrolInstanceQuery(true, user)
                .executeSingle();

        if (patrol == null) {
            return null;
        } else {
            return patrol;
        }
    }

    /**
     * Get current active patrol instance for given principal
     */
    public static PatrolInstance getPatrolInstanceForPrincipal(Principal principal) {
        if (principal == null) {
            return null;
        }
        // A missing person server id is looked up as 0. When no person matches, getPatrolInstance
        // receives null and searches without a person filter.
        Long personId = principal.getPersonServerId();
        if (personId == null) {
            personId = 0L;
        }
        Person person = getPersonByServerId(personId);
        return getPatrolInstance(person);
    }

    /**
     * Generic method to find a Person using a column name and value.
     */
    private static Person findPersonBy(String column, long value) {
        // column is put into the SQL text unchanged, so callers must pass only fixed column names.
        // Only value is bound as a parameter.
        return new Select()
                .from(Person.class)
                .where("DeletedAt is null")
                .and(column + " = ?", value)
                .executeSingle();
    }

    public static Person getPersonByServerId(long serverId) {
        return findPersonBy("ServerId", serverId);
    }

    /**
     * These exceptions log in their constructors, so the message is written when the object is
     * created, even if it is never thrown.
     */
    public static class NullPatrolDefinitionSchemaException extends NullException {
        public NullPatrolDefinitionSchemaException(CheckpointDefinition d) {
            Log.e(DbUtils.getTag(), "can't get patrol definition schema for " + d);
        }
    }

    public static class NullPatrolDefinitionException extends NullException {
        public NullPatrolDefinitionException(PatrolDefinitionSchema s) {
            Log.e(DbUtils.getTag(), "can't get patrol definition for " + s);
        }
    }

    public static class NullCheckpointDefinitionException extends NullException {
        public NullCheckpointDefinitionException(TaskDefinition s) {
            Log.e(DbUtils.getTag(), "can't get checkpoint definition for " + s);
        }
    }

    public static class NullPatrolTagException extends NullException {
        public NullPatrolTagException(CheckpointDefinition d) {
            Log.e(DbUtils.getTag(), "can't get patrol tag for " + d);
        }
    }

    /**
     * This extends Throwable directly, so subclasses are checked and must be declared or caught. A
     * catch (Exception) does not catch them.
     */
    public static abstract class NullException extends Throwable {}

    /**
     * Time (millis) until the next future deadline or validity start among standalone tasks.
     *
     * @return -1 if there are no such tasks or the number of millis remaining until next task
     */
    public static long getTimeUntilNextTask() {
        // Loads every task, including completed and soft-deleted ones. Only deadline or validFrom
        // values strictly after now count. Example: now 1000, deadline 5000 and validFrom 3000
        // give 2000.
        List<StandaloneTask> standaloneTasks = new Select().from(StandaloneTask.class).execute();
        long mSecNow = System.currentTimeMillis();
        long mSecNextProcessing = Long.MAX_VALUE;
        for (StandaloneTask t : standaloneTasks) {
            if (t.deadline > 0 && t.deadline > mSecNow) {
                if (t.deadline < mSecNextProcessing) {
                    mSecNextProcessing = t.deadline;
                }
            }

            if (t.validFrom > 0 && t.validFrom > mSecNow) {
                if (t.validFrom < mSecNextProcessing) {
                    mSecNextProcessing = t.validFrom;
                }
            }
        }
        // Long.MAX_VALUE remains only when no future time was found, and that case maps to -1.
        if (mSecNextProcessing >= Long.MAX_VALUE) {
            return -1L;
        } else {
            return mSecNextProcessing - mSecNow;
        }
    }

    /**
     * Build a query to get active {@link PatrolInstance} for {@param assignedPerson} person.
     * The query will get all matching {@link PatrolInstance} objects - the caller can then decide
     * how to filter them. The top-most row corresponds to the {@link PatrolInstance} with the
     * highest priority and oldest creation timestamp.
     *
     * @param onlyActive only return active {@link PatrolInstance}s
     * @param assignedPerson optional parameter, can be null - takes into account patrol definition ownership
     */
    public static From buildPatrolInstanceQuery(boolean onlyActive, Person assignedPerson) {
        final String PATROL_INSTANCE = "pi"; // short alias
        final String PATROL_DEFINITION_SCHEMA = "pds"; // short alias
        final String PERSON_PATROL_DEFINITION = "ppd";

        From query =
                new Select()
                .from(PatrolInstance.class).as(PATROL_INSTANCE);
        // With a person, the query joins through the schema to PersonPatrolDefinition. Only
        // instances whose patrol definition is assigned to that person remain.
        if (assignedPerson != null) {
            query =
                    query.join(PatrolDefinitionSchema.class).as(PATROL_DEFINITION_SCHEMA).on(PATROL_INSTANCE + ".PatrolDefinitionSchema = " + PATROL_DEFINITION_SCHEMA + ".Id")
                    .join(PersonPatrolDefinition.class).as(PERSON_PATROL_DEFINITION).on(PERSON_PATROL_DEFINITION + ".PatrolDefinition = " + PATROL_DEFINITION_SCHEMA + ".PatrolDefinition")
                    .where("Person = ?", assignedPerson.getId());
        }

        // Without onlyActive, soft-deleted instances are included. Rows come ordered by highest
        // Priority first, with ties broken by oldest CreatedAt.
        query =
                        (onlyActive ? query.where(PATROL_INSTANCE + ".DeletedAt is null") : query)
                        .orderBy(PATROL_INSTANCE + ".Priority DESC, " + PATROL_INSTANCE + ".CreatedAt ASC");

        return query;
    }
}
