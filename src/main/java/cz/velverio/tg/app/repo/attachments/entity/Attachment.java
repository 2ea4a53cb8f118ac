/*
 * Persists a file attached to a patrol instance as a row of the Attachments table. Each row
 * records the file's kind, path and name, and whether it may be deleted. The nested kind enum also
 * maps each kind to a MIME type. A decoded preview bitmap is carried in memory only, since it has
 * no column.
 */
package cz.velverio.tg.app.repo.attachments.entity;

import android.graphics.Bitmap;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.model.ServerDeletableModel;

@Table(name = "Attachments")
public class Attachment extends ServerDeletableModel<Attachment> {

    public enum Type {
        PHOTO,
        PHOTO_FLIR,
        TEXT,
        AUDIO,
        VIDEO,
        BINARY,
        BACKUP;

        /**
         * A null type, BINARY, BACKUP and any kind without its own case all yield
         * application/octet-stream. PHOTO and PHOTO_FLIR share image/jpeg, so a FLIR shot is
         * labelled as an ordinary JPEG.
         */
        public static String mime(Type typeIn) {
            if (typeIn == null) {
                return "application/octet-stream";
            }

            switch (typeIn) {
                case PHOTO:
                case PHOTO_FLIR:
                    return "image/jpeg";
                case TEXT:
                    return "text/plain";
                case AUDIO:
                    return "audio/3gp";
                case VIDEO:
                    return "video/mp4";
                case BINARY:
                case BACKUP:
                default:
                    return "application/octet-stream";
            }
        }
    }


    /**
     * With CASCADE, deleting the referenced patrol instance row also deletes its attachment rows.
     */
    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;

    @Column(name = "Type")
    public Type type;

    @Column(name = "FilePath")
    public String filePath;

    @Column(name = "FileName")
    public String fileName;

    @Column(name = "Deletable")
    public boolean deletable;

    // Attachment preview image
    public Bitmap preview;

    @Override
    public String toString() {
        // deletedAt and serverId are inherited from ServerDeletableModel, and patrolInstance is
        // printed through its own toString.
        return Attachment.class.getSimpleName() + " [" +
                "deletedAt = " + deletedAt + ", " +
                "serverId = " + serverId + ", " +
                "type = " + type + ", " +
                "filePath = " + filePath + ", " +
                "fileName = " + fileName + ", " +
                "deletable = " + deletable + ", " +
                "id = " + getId() + ", " +
                "patrolInstance = " + patrolInstance +
                "]";
    }
}
