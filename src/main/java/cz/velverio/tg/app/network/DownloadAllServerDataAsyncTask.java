package cz.velverio.tg.app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cz.velverio.tg.app.model.ServerData;
import cz.velverio.tg.app.model.StandaloneTask;
import cz.velverio.tg.app.model.StandaloneTaskAttachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Abstract AsyncTask producing ServerData; only the static attachment helper is defined here.
 */
public abstract class DownloadAllServerDataAsyncTask extends AsyncTask<Void, Void, ServerData> {

    private static final String TAG = DownloadAllServerDataAsyncTask.class.getName();

    /**
     * Downloads provided {@link StandaloneTaskAttachment} identified resource from {@link ResponseBody} to a target directory
     * specified by {@link StandaloneTask#getDirectory(Context context)}. Returns {@code true} if resource is correctly downloaded,
     * or if file exists and its size is equal to file "size" specified in {@link StandaloneTaskAttachment#size}. Note that
     * filename of the file being downloaded is a result of {@link StandaloneTaskAttachment#hashedFilename()} method. Returns {@code false} otherwise.
     */
    public static boolean downloadAttachment(final Context context, final StandaloneTaskAttachment attachment,
                                             final ResponseBody responseBody) {
        try {
            File newFile = new File(StandaloneTask.getDirectory(context), attachment.hashedFilename());
            // Equal length is the only check. Content is not compared, so a same-sized but
            // different file counts as already downloaded.
            if (newFile.isFile() && newFile.length() == attachment.size) {
                // file already exists, return
                return true;
            }

            // file didn't exist or its size was different, download it
            InputStream is = null;
            OutputStream os = null;
            try {
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte fileReader[] = new byte[4096];

                is = responseBody.byteStream();
                // FileOutputStream truncates any existing file, so a file left by an earlier
                // attempt is overwritten.
                os = new FileOutputStream(newFile);
                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    os.write(fileReader, 0, read);
                }
                os.flush();
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return false;
        }
    }
}
