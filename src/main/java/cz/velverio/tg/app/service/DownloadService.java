/*
 * Foreground service that downloads a file over HTTP with an auth token and records where it was
 * saved. startDownload packs the URL, token and Type into an intent; onStartCommand hands them to
 * a new thread that sets the shared fields under the service lock and calls run(). run fetches the
 * body, writes it to the app's external downloads directory, stores the path in Persistence
 * according to the Type and stops the service.
 */
package cz.velverio.tg.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.ThemeParams;
import cz.velverio.tg.app.model.Principal;
import cz.velverio.tg.app.utils.ManualNetworkCredentials;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.app.utils.RetrofitUtils;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.android.AndroidInjection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadService extends Service implements Runnable {

    private static final String TAG = DownloadService.class.getName();

    /**
     * Chooses the file extension and which Persistence entries are updated; UPDATE and
     * UPDATE_MESSENGER also trigger a local broadcast.
     */
    public enum Type {UPDATE, SAI, UPDATE_MESSENGER}

    Preferences preferences;
    private Persistence persistence;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);

        super.onCreate();
        // Persistence is built from the injected preferences, so injection must happen first.
        persistence = new Persistence(preferences);
        // Android O+ (API level >= 26) requires notification for foreground services.
        final Notification notification = ServiceUtils.buildNotification(this, getString(R.string.b),
                getString(R.string.K1), ThemeParams.Companion.getIconResource(persistence.getTheme()));
        // The foreground notification is posted only if one was built; API 34 and later require
        // the service type to be passed explicitly, here DATA_SYNC.
        if (notification != null) {
            if (Build.VERSION.SDK_INT < 34) {
                startForeground(NotificationId.DOWNLOADING_UPDATE.ordinal(), notification);
            } else {
                startForeground(NotificationId.DOWNLOADING_UPDATE.ordinal(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request parameters shared between the worker threads and run(); they are written and read
     * only while holding the service lock.
     */
    private String downloadUrl;
    private String authToken;
    private Type type;

    /**
     * Downloads the searchable assignment instructions from the principal's location URL using its
     * location token.
     */
    public static void startSaiDownload(Context c, Principal principal) {
        startDownload(c, principal.getLocationUrl() + "/api/current-state/tenant/searchable-assignment-instructions",
                principal.getLocationToken(), Type.SAI);
    }

    public static void startDownload(Context c, String url, String token, Type t) {
        // A missing URL or token skips the start entirely, so no service or notification is
        // created.
        if (url == null || token == null) {
            Log.w(TAG, "can't download from " + url + " (" + token + ")");
            return;
        }

        Intent i = new Intent(c, DownloadService.class);
        i.putExtra("url", url);
        i.putExtra("token", token);
        i.putExtra("type", t);

        // From Android O a background start must use startForegroundService, which onCreate
        // satisfies by calling startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            c.startForegroundService(i);
        else
            c.startService(i);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String url = intent.getStringExtra("url");
            final String token = intent.getStringExtra("token");
            final Type t = (Type) intent.getSerializableExtra("type");
            // Each start gets its own thread; the synchronized block runs downloads one at a time
            // so one request's fields are not overwritten mid-download.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DownloadService.this) {
                        downloadUrl = url;
                        authToken = token;
                        type = t;
                        DownloadService.this.run();
                    }
                }
            }).start();
        } else {
            // A null intent carries nothing to download, so that start is stopped.
            stopSelf(startId);
        }
        return START_STICKY;
    }

    @Override
    public void run() {
        // The percentage falls back to 0 when the content length is zero or unknown, which would
        // otherwise divide by zero or go negative.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                long percent = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
            }
        };

        // Application interceptors set the server URL and credentials built from the configured
        // server URL and this request's token; the network interceptor wraps each response body so
        // reads report progress.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RetrofitUtils.INSTANCE.serverUrlInterceptor(preferences))
                .addInterceptor(RetrofitUtils.INSTANCE.authInterceptor(new ManualNetworkCredentials(preferences.getServerUrl(), authToken, null, null)))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener)).build();
                    }
                })
                .build();

        extensions = new DownloadServiceExtensions(preferences);
        try {
            Request request = new Request.Builder().url(downloadUrl).build();
            // On a failed status the extensions record the URL before the response is closed; the
            // thrown IOException is caught below, so the service still stops.
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                extensions.saveDownloadUrl(response, type, downloadUrl);
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            // The name is the URL from its last slash onward plus the extension for the Type.
            final String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/')) + extensions.getFileExtension(type);
            File filesDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (!filesDir.exists()) {
                filesDir.mkdir();
            }
            File file = new File(filesDir, filename);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // bytes() reads the whole body into memory before writing, and the progress
                // listener fires during that read.
                fos.write(response.body().bytes());
                fos.flush();
            } finally {
                fos.close();
            }

            // Storing the path and clearing the pending URL marks the download as done; both
            // update types also notify local listeners with the filter_download_update broadcast,
            // while SAI does not.
            if (type == Type.UPDATE) {
                persistence.setUpdateFilePath(file.getAbsolutePath());
                persistence.setUpdateUrl(null);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("filter_download_update"));
            } else if (type == Type.UPDATE_MESSENGER) {
                persistence.setMessengerUpdateFilePath(file.getAbsolutePath());
                persistence.setMessengerUpdateUrl(null);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("filter_download_update"));
            } else if (type == Type.SAI) {
                persistence.setSaiFilePath(file.getAbsolutePath());
                persistence.setSaiUrl(null);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Stops the service once the download ends, whether it succeeded or failed.
        stopSelf();
    }

    /**
     * Wraps a response body so each read of its source reports cumulative progress to the
     * listener.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one stream and one byte
            // count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // At end of stream read returns -1, which adds nothing and sets done. Example:
                    // reads of 8192, 8192 and then -1 on a 16384-byte body report
                    // (8192,16384,false), (16384,16384,false) and (16384,16384,true).
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Created afresh at the start of each run from the injected preferences.
     */
    private DownloadServiceExtensions extensions;

}
