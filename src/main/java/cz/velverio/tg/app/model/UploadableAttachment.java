/*
 * Persisted queue row pairing an Attachment entity with its file on disk, to be uploaded through
 * UploadService. The attachment column cascades on delete, so removing the Attachment row removes
 * this queue row too. getFileOrNull checks the attachment and its path before any file is used,
 * and upload treats a row with no attachment as handled.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.attachments.entity.Attachment;
import cz.velverio.tg.app.service.UploadService;

import java.io.File;

/**
 * Represents pair [Attachment, filePath on disk].
 */
@Table(name = "UploadableAttachment")
public class UploadableAttachment extends Uploadable {

    private static final String TAG = UploadableAttachment.class.getName();

    @Column(name = "Attachment", onDelete = Column.ForeignKeyAction.CASCADE)
    public Attachment attachment;

    @Column(name = "Counter")
    private int counter;
    @Column(name = "Offset")
    private long offset;

    /**
     * Empty constructor is mandatory for ActiveAndroid.
     */
    public UploadableAttachment() {
        super();
    }

    public UploadableAttachment(Principal principal) {
        super(principal);
    }

    /**
     * Returns the file only when the attachment and its path are both set, the file exists and it
     * holds at least one byte. The exists and length checks log an error before returning null;
     * the null attachment or path case returns null without logging.
     */
    private File getFileOrNull() {
        if (attachment == null || attachment.filePath == null) {
            return null;
        }

        File file = new File(attachment.filePath);
        if (!file.exists()) {
            Log.e(TAG, "attachment " + attachment.filePath + " file (name = " + attachment.fileName + ") doesn't exist");
            return null;
        }

        if (file.length() <= 0) {
            Log.e(TAG, "attachment " + attachment.filePath + " file (name = " + attachment.fileName + ") is empty");
            return null;
        }

        return file;
    }


    @Override
    public boolean upload(UploadService service) {

        if (attachment != null) {
            throw null;
        } else {
            Log.e(TAG, "attachment is null");
            // Returns true even though nothing was sent, because a row without an attachment has
            // nothing left to upload.
            return true;
        }
    }
}
