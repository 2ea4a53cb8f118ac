/*
 * Builds timestamped file names for media attachments and remembers the resulting path and name,
 * so the file can later be looked up or deleted. Both constructors set prefix, extension and tag
 * name, and a null input keeps the empty default. createFilePath must run first; until then
 * getFilePath and getFileName return null and deleteFile only logs. The five fields can be written
 * to a Parcel and read back in the same order.
 */
package cz.velverio.tg.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Helper to create unique file names for media attachments.
 */
public class AttachmentHelper implements Parcelable {
    private static final String TAG = AttachmentHelper.class.getName();

    /**
     * Empty-string defaults mean that a null constructor argument simply adds nothing to the built
     * name.
     */
    private String lastTagName = "";
    private String fileNamePrefix = "";
    private String fileExtension = "";

    /**
     * Both stay null until createFilePath succeeds.
     */
    private String filePath = null;
    private String fileName = null;

    /** bundle key of the last tag name */
    private final static String TAG_NAME_KEY = "lastTagName";

    public AttachmentHelper(String lastTagName, String fileNamePrefix, String fileExtension) {
        if (lastTagName != null)
            this.lastTagName = lastTagName;
        if (fileNamePrefix != null)
            this.fileNamePrefix = fileNamePrefix;
        if (fileExtension != null)
            this.fileExtension = fileExtension;
    }

    public AttachmentHelper(Bundle bundle, String fileNamePrefix, String fileExtension) {

        // Only the tag name is restored from the bundle; a missing bundle or key keeps the empty
        // default.
        String lastTagName = (bundle != null) ?
                bundle.getString(TAG_NAME_KEY, null) :
                null;
        if (lastTagName != null)
            this.lastTagName = lastTagName;
        if (fileNamePrefix != null)
            this.fileNamePrefix = fileNamePrefix;
        if (fileExtension != null)
            this.fileExtension = fileExtension;
    }

    /**
     * Create absolute file path in the given directory. Future calls to
     * {@link #getFileName()} will return just the filename part.
     */
    public String createFilePath(File storageDir) throws FileNotFoundException {
        // A null directory, or one that is missing and cannot be created, throws
        // FileNotFoundException before any field is touched, so the previous filePath and fileName
        // stay as they were.
        if (storageDir != null) {
            // make sure directory exists
            if (! storageDir.exists() && ! storageDir.mkdirs()) {
                throw new FileNotFoundException();
            }
        } else {
            throw new FileNotFoundException();
        }

        // append the input tag name (if any) to the filename
        String tag = Utils.getCurrentTimestamp();
        // The tag suffix goes into fileName but not into filePath. With prefix "IMG_", timestamp
        // T, tag "door" and ".jpg", the path ends in IMG_T.jpg while the name is IMG_T_door.jpg.
        String lastTag = (lastTagName != null && ! lastTagName.isEmpty()) ? "_" + lastTagName : "";
        filePath = storageDir.getPath() + File.separator + fileNamePrefix + tag + fileExtension;
        fileName = fileNamePrefix + tag + lastTag + fileExtension;
        return filePath;
    }

    /**
     * Deletes current file pointed by {@link #filePath}
     */
    public void deleteFile(Context context, int errorMessage) {
        // If createFilePath never ran, this only logs. The toast shows the given string resource
        // only when the file exists and deletion fails; a missing file is silently accepted.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists() && !file.delete()) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e(TAG, "can't delete null file path");
        }
    }

    /**
     * Returns saved filename - only the actual file name, without the absolute path
     */
    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the reads in the Parcel constructor, otherwise values
        // land in the wrong fields.
        out.writeString(lastTagName);
        out.writeString(fileNamePrefix);
        out.writeString(fileExtension);
        out.writeString(filePath);
        out.writeString(fileName);
    }

    public static final Parcelable.Creator<AttachmentHelper> CREATOR
            = new Parcelable.Creator<AttachmentHelper>() {
        public AttachmentHelper createFromParcel(Parcel in) {
            return new AttachmentHelper(in);
        }

        public AttachmentHelper[] newArray(int size) {
            return new AttachmentHelper[size];
        }
    };

    /**
     * Reads the values back in exactly the order writeToParcel wrote them.
     */
    public AttachmentHelper(Parcel in) {
        lastTagName = in.readString();
        fileNamePrefix = in.readString();
        fileExtension = in.readString();
        filePath = in.readString();
        fileName = in.readString();
    }
}
