package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.service.UploadService;

/**
 * An DB entity representing a wrapper for signatures to be uploaded to the server.
 *
 */
@Table(name = "UploadableSignature")
@Deprecated
public class UploadableSignature extends Uploadable {

    private static final String TAG = UploadableSignature.class.getName();


    @Column(name = "Signature", onDelete = Column.ForeignKeyAction.CASCADE)
    public Signature signature;


    /**
     * Constructs new empty UploadableSignature.
     */
    public UploadableSignature() { super(); }

    public UploadableSignature(Principal principal) {
        super(principal);
    }

    /**
     * Call for uploading signatures.
     *
     * @param uploadService reference to Service
     */
    @Override
    public boolean upload(UploadService uploadService) {

        // A null signature logs an error and returns true without going further.
        if (signature == null) {
            Log.e(TAG, "signature is null");
            return true;
        }

        throw null;
    }

}
