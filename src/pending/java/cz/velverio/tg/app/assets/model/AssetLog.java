/*
 * Stored record of an asset going out or coming back in, with the time and the person's full name.
 */
package cz.velverio.tg.app.assets.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.model.MyModel;

@Table(name = "AssetLogs")
public class AssetLog extends MyModel<AssetLog> {
    public enum Type { OUT, IN }

    @Column(name = "Time")
    public Long time;

    @Column(name = "Type")
    public Type type;

    /**
     * Deleting the asset removes its log rows too.
     */
    @Column(name = "Asset", onDelete = Column.ForeignKeyAction.CASCADE)
    public Asset asset;

    @Column(name = "PersonFullName")
    public String personFullName;
}
