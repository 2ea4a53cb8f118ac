package cz.velverio.tg.app.dao;

import com.activeandroid.query.Delete;

import cz.velverio.tg.app.model.FormEnum;

/**
 * DAO for FormEnum.
 */
public final class FormEnumDao extends ObservableDao<FormEnum> {

    /**
     * Purges FormEnums marked as deleted.
     */
    public final void purgeDeleted() {
        // Physically removes soft-deleted rows; rows whose DeletedAt is null are kept.
        new Delete().from(FormEnum.class)
            .where("DeletedAt IS NOT NULL")
            .execute();
    }
}
