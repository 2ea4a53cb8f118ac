/*
 * Stored version of a patrol definition's rules: success threshold, deprecation, strict checkpoint
 * order, repeatability and optional duration bounds. It is linked to its definition by a foreign
 * key that cascades deletion. The checkpointDefinitions list is filled from JSON only, while
 * getCheckpointDefinitions reads the stored checkpoint rows that reference this schema's local id.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

@Table(name="PatrolDefinitionSchemas")
public class PatrolDefinitionSchema extends ServerDeletableModel<PatrolDefinitionSchema> {

    /**
     * Deleting the referenced definition row also deletes this schema row.
     */
    @Column(name = "PatrolDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public PatrolDefinition patrolDefinition;

    @Column(name = "SuccessThreshold")
    @Expose
    public int successThreshold;

    @Column(name = "Deprecated")
    @Expose
    public boolean deprecated;

    @Column(name = "StrictCheckpointOrder")
    @Expose
    public boolean strictCheckpointOrder;

    @Column(name = "Repeatable")
    @Expose
    public boolean repeatable;

    @Column(name = "MinimumDuration")
    @Expose
    public Long minimumDuration;

    @Column(name = "MaximumDuration")
    @Expose
    public Long maximumDuration;

    @Column(name="CreatedAt")
    @Expose
    public Date createdAt;

    @Column(name="UpdatedAt")
    @Expose
    public Date updatedAt;

    /**
     * This list has no column and is not stored with the row; use getCheckpointDefinitions for the
     * stored checkpoints.
     */
    @Expose
    public List<CheckpointDefinition> checkpointDefinitions;

    public List<CheckpointDefinition> getCheckpointDefinitions() {
        // The rows are queried by this schema's local id and returned in SQLite rowid order.
        return new Select().from(CheckpointDefinition.class).where("PatrolDefinitionSchema = ? ", this.getId())
                .orderBy("RowId").execute();
    }

    @Override
    public String toString() {
        return String.format("%s [id = %s, serverId = %s, patrolDefinition = %s, successThreshold = %s, deprecated = %s, strictCheckpointOrder = %s, repeatable = %s, minimumDuration = %s, maximumDuration = %s]",
                PatrolDefinitionSchema.class.getSimpleName(), getId(), serverId, patrolDefinition, successThreshold, deprecated, strictCheckpointOrder, repeatable, minimumDuration, maximumDuration);
    }
}
