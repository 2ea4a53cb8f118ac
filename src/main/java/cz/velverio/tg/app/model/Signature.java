/*
 * Stores a signature picture's file path and name as a soft-deletable server model, and keeps a
 * Bitmap preview only in memory.
 */
package cz.velverio.tg.app.model;

import android.graphics.Bitmap;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Signatures")
public class Signature extends ServerDeletableModel<Signature> {

    /**
     * Path of signature picture
     */
    @Column(name = "FilePath")
    public String filePath;

    /**
     * Name of signature picture file
     */
    @Column(name = "FileName")
    public String fileName;

    public Bitmap preview;

    @Override
    public String toString() {
        return Signature.class.getSimpleName() + " [deletedAt = " + deletedAt + ", id = " + getId() + ", serverId = " + serverId + ", filePath = " + filePath + ", fileName = " + fileName + "]";
    }

}
