/*
 * Maps one attachment row in the ActiveAndroid "Attachments" table, linked to the patrol instance
 * it belongs to. Each row records its content kind, its file path and name, and whether it may be
 * deleted. The nested Type enum turns a content kind into a MIME string. Deletion and server-id
 * state come from ServerDeletableModel, which toString also reads.
 */
package cz.velverio.tg.app.attachments.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.model.ServerDeletableModel;

@Table(name = Attachment.TABLE_NAME)
public class Attachment extends ServerDeletableModel<Attachment> {

    public static final String TABLE_NAME = "Attachments";
    public static final String COLUMN_PATROL_INSTANCE = "PatrolInstance";
    public static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_FILE_PATH = "FilePath";
    public static final String COLUMN_FILE_NAME = "FileName";
    public static final String COLUMN_DELETABLE = "Deletable";

    public enum Type {
        PHOTO,
        TEXT,
        AUDIO,
        VIDEO,
        BINARY,
        BACKUP;

        /**
         * A null type, BINARY and BACKUP all fall through to the generic binary MIME type. For
         * example, mime(PHOTO) gives "image/jpeg", while mime(BACKUP) reaches the final return.
         */
        public static String mime(Type type) {
            if (type == null) {
                return "application/octet-stream";
            }
            switch (type) {
                case PHOTO:
                    return "image/jpeg";
                case TEXT:
                    return "text/plain";
                case AUDIO:
                    return "audio/3gp";
                case VIDEO:
                    return "video/mp4";
            }
            return "application/octet-stream";
        }
    }

    /**
     * CASCADE makes the database remove this attachment row when its referenced PatrolInstance row
     * is deleted.
     */
    @Column(name = COLUMN_PATROL_INSTANCE,onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;
    @Column(name = COLUMN_TYPE)
    public Type type;
    @Column(name = COLUMN_FILE_PATH)
    public String filePath;
    @Column(name = COLUMN_FILE_NAME)
    public String fileName;
    @Column(name = COLUMN_DELETABLE)
    public boolean deletable;

    @Override
    public String toString() {
        // deletedAt and serverId are not declared here and come from ServerDeletableModel.
        // patrolInstance is printed through its own toString.
        return Attachment.class.getSimpleName() +
                " [deletedAt = " + deletedAt +
                ", serverId = " + serverId +
                ", type = " + type +
                ", filePath = " + filePath +
                ", fileName = " + fileName +
                ", patrolInstance = " + patrolInstance +
                "]";
    }

}
