/*
 * Describes one file attached to a standalone task and derives the local names used for that file.
 * A 45-character truncated file name is used as a fallback, and the stored-file name is the
 * URL-encoded SHA-256 sum when one is present, otherwise that truncated name.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Table(name = "StandaloneTaskAttachments")
public class StandaloneTaskAttachment extends ServerDeletableModel<StandaloneTaskAttachment> {

    @Column(name = "FileName")
    @Expose
    public String fileName;

    @Column(name = "Sha256sum")
    @Expose
    public String sha256sum;

    @Column(name = "Size")
    @Expose
    public long size;

    @Column(name = "StandaloneTask", onDelete = Column.ForeignKeyAction.CASCADE)
    public StandaloneTask standaloneTask;

    public String fileSystemName() {
        // Keeps at most the first 45 characters. A 60-character name is cut to 45, and a
        // 10-character name is returned unchanged. A null fileName throws NullPointerException.
        return fileName.substring(0, Math.min(45, fileName.length()));
    }

    public String hashedFilename() {
        try {
            // URL encoding makes the result usable as a single path or query segment. For example,
            // a space becomes "+".
            return URLEncoder.encode(sha256sum == null ? this.fileSystemName() : sha256sum, "utf8");
        } catch (UnsupportedEncodingException uee) {
            // The checked UnsupportedEncodingException from URLEncoder is rethrown unchanged, so
            // callers need no throws clause.
            throw sneakyThrow(uee);
        }
    }

    @Override
    public String toString() {
        return fileName;
    }

    // Rethrows a checked exception without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception escapes as
        // is and the declared return value is never produced.
        throw (T) thrown;
    }
}
