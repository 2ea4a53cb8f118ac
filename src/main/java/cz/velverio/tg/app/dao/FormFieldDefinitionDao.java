package cz.velverio.tg.app.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import cz.velverio.tg.app.model.FormFieldDefinition;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * DAO for FormFieldDefinition.
 */
public final class FormFieldDefinitionDao extends ObservableDao<FormFieldDefinition> {

    /**
     * Purges FormFieldDefinitions marked as deleted.
     */
    public final void purgeDeleted() {
        new Delete().from(FormFieldDefinition.class)
            .where("DeletedAt IS NOT NULL")
            .execute();
    }

    /**
     * Returns the non-deleted FormFieldDefinition with the specified ServerId
     * or throws EntityNotFound if there is no such FormFieldDefinition.
     */
    public final FormFieldDefinition getByServerId(long serverId) {
        try {
            FormFieldDefinition model = new Select()
                .from(FormFieldDefinition.class)
                .where("ServerId = ? AND DeletedAt IS NULL", serverId)
                .executeSingle();

            // A soft-deleted match also yields null here, so it too becomes EntityNotFound.
            if (model == null)
                throw new EntityNotFound(FormFieldDefinition.class, MapsKt.mapOf(TuplesKt.to("ServerId", serverId)));
            else
                return model;
        } catch (Throwable thrown) {
            // Rethrows the same throwable, so callers see EntityNotFound or query errors
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this throws the original throwable; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
