/*
 * Stored asset with a name and tag id, plus queries for its sign-out rows, which are matched
 * through their Asset foreign key.
 */
package cz.velverio.tg.app.assets.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import cz.velverio.tg.app.model.ServerDeletableModel;

import java.util.List;

@Table(name = "Assets")
public class Asset extends ServerDeletableModel<Asset> {
    @Column(name = "Name")
    public String name;

    @Column(name = "TagId")
    public String tagId;

    public List<AssetSignOut> currentSignOuts;

    /**
     * Returns every sign-out of this asset, soft-deleted ones included, ordered by local Id.
     */
    public List<AssetSignOut> getAllSignOuts() {
        return new Select().from(AssetSignOut.class)
                .where("Asset = ? ", getId())
                .orderBy("Id")
                .execute();
    }

    /**
     * Like getAllSignOuts but drops rows whose DeletedAt is set.
     */
    public List<AssetSignOut> getSignOuts() {
        return new Select().from(AssetSignOut.class)
                .where("DeletedAt is null AND Asset = ? ", getId())
                .orderBy("Id")
                .execute();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Asset.class.getSimpleName()).append(" [deletedAt = ");
        return builder.append(deletedAt).append(", serverId = ").append(serverId).append(", tagId = ").append(tagId)
                .append(", name = ").append(name).append("]").toString();
    }
}
