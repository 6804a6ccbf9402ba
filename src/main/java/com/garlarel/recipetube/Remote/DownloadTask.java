/*
 * Downloads one URL to a local file on a background thread, showing progress in a dialog and, for
 * a nonzero UniqueID, in a notification as well. onPreExecute builds the dialog and notification
 * builder and takes a partial wake lock. doInBackground streams the response body to the file
 * while publishing percentages, and onProgressUpdate feeds them to SetProgress. On completion
 * onPostExecute clears the notification, removes the ID from the shared DownloadingFiles map,
 * releases the lock and either starts a media scan plus onCompleted, or calls onError for any
 * non-null result. A user cancel, or a destroyed activity, goes through Cancel, which does the
 * same cleanup.
 */
package com.garlarel.recipetube.Remote;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.garlarel.recipetube.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    MediaScannerConnection mScanner;
    /**
     * Shared by every task: a key is present while the download with that UniqueID is running. It
     * is added in onPreExecute only for a nonzero ID and removed by onPostExecute or Cancel.
     */
    public final static HashMap<Integer, Boolean> DownloadingFiles=new HashMap<>();
    private Context context;
    private PowerManager.WakeLock mWakeLock;
    private File filePath;
    private ProgressDialog mProgressDialog;
    /**
     * 0 means the caller gave no length, so the server's Content-Length is used; -1 switches the
     * dialog to a non-horizontal style.
     */
    private long contentLength = 0;
    /**
     * 0 means no notification is built and DownloadingFiles is left untouched.
     */
    private int UniqueID;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private DownloadTaskListner listner;
    public DownloadTask(Context context , File filePath) {
        this.context=context;
        this.filePath=filePath;

    }

    public DownloadTask(Context context , File filePath,long contentLength) {
        this.context=context;
        this.filePath=filePath;
        this.contentLength=contentLength;

    }

    public DownloadTask(Context context , File filePath,long contentLength , int UniqueID) {
        this.context=context;
        this.filePath=filePath;
        this.contentLength=contentLength;
        this.UniqueID=UniqueID;
    }

    public void SetListner(DownloadTaskListner listner){
        this.listner=listner;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        // Only the first URL is used. The result is null on success or cancellation, and an error
        // description otherwise.
        return DownloadFile(sUrl[0]);
    }

    /**
     * Follows 301, 302 and 303 responses by calling itself on the Location header, so a redirect
     * chain is downloaded from its final address.
     */
    private String DownloadFile(String _URL) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // Only spaces are escaped; every other character reaches URL unchanged.
            URL url = new URL(_URL.replace(" ", "%20"));
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                        || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                        || connection.getResponseCode() == HttpURLConnection.HTTP_SEE_OTHER) {
                    // This connection is disconnected in the finally block, and only after the
                    // recursive download returns.
                    return DownloadFile(connection.getHeaderField("Location"));
                }
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            // might be -1: server did not report the length
            long fileLength = contentLength;
            // A caller-supplied length takes precedence. With 0, getContentLength may return -1,
            // and that turns off percentage publishing below.
            if(contentLength==0)
                fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(filePath);
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Checked once per read of up to 4096 bytes. The partial file is deleted and null
                // returned, and AsyncTask then calls onCancelled instead of onPostExecute.
                if (isCancelled()) {
                    input.close();
                    filePath.delete();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception becomes its toString text, which onPostExecute treats as an error.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        // Must run before SetProgress, Cancel and onPostExecute, all of which use mNotifyManager,
        // and the last two use mWakeLock as well.
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(UniqueID!=0) {
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle("Dowanloading video")
                    .setContentText("Dowanloading video")
                    .setSmallIcon(android.R.drawable.stat_sys_download);
            DownloadingFiles.put(UniqueID,true);
        }
        // take CPU lock to prevent CPU from going off if the user
        // presses the power button during download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();

        mProgressDialog = new ProgressDialog(context);
        // replaceAll turns literal backslash-n pairs into newlines; this message has none, so it
        // shows unchanged.
        mProgressDialog.setMessage(replaceAll("Dowanloading video"));
        mProgressDialog.setIndeterminate(true);
        // The dialog button routes to Cancel, which notifies the listener, stops the task, deletes
        // the partial file and releases the wake lock.
        mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Cancel();
            }
        });
        // Only -1 selects the alternate style; 0, where the length is left to the server, still
        // gets the horizontal bar.
        if(contentLength!=-1)
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        else
            mProgressDialog.setProgressStyle(android.R.attr.progressBarStyleSmallTitle);
        mProgressDialog.setCancelable(true);
        // Cancelling the dialog with back only dismisses it, and the download keeps running.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // show progress dialog
        mProgressDialog.show();

        // Makes the dialog determinate at 0%, and for a nonzero UniqueID posts the notification
        // right away.
        SetProgress(0);
    }

    /**
     * Each step runs in order inside one try, so an exception at any step skips every step after
     * it. For example, if the listener throws, cancel(true) and the wake lock release do not run.
     */
    private void Cancel() {
        try {
        if(listner!=null)
            listner.oncancel();
            cancel(true);
            filePath.delete();
            mNotifyManager.cancel(UniqueID);
            DownloadingFiles.remove(UniqueID);
            mWakeLock.release();
        }catch (Exception e){}
        }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        SetProgress(progress[0]);
    }

    void SetProgress(int progress){
        // If context is not an Activity, the cast throws, the exception is swallowed and Destroyed
        // stays false, so progress updates go on.
        boolean Destroyed=false;
        try{
            // isDestroyed exists from API 18; older versions fall back to isFinishing.
            if(Build.VERSION.SDK_INT>=18)
                Destroyed=((Activity)context).isDestroyed();
            else
                Destroyed=((Activity)context).isFinishing();
        }catch (Exception e){}
        try {
            if(Destroyed){
                // A destroyed or finishing activity cancels the whole download instead of updating
                // its dialog.
                this.Cancel();
            }else {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(progress);
                }
                if (UniqueID != 0) {
                    // Uses the same 0–100 scale as the percentages published by DownloadFile.
                    mBuilder.setProgress(100, progress, false);
                    mNotifyManager.notify(UniqueID, mBuilder.build());
                }
            }
        }catch (Exception e){}
    }

    /**
     * Requests a media scan in two ways: a scan-file broadcast, and a MediaScannerConnection that
     * scans once it is connected and disconnects when the callback reports this file's path.
     */
    private  void scanFile() {
        MyApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(filePath)));
        try {
            mScanner = new MediaScannerConnection(MyApplication.getInstance(), new MediaScannerConnection.MediaScannerConnectionClient() {
                public void onMediaScannerConnected() {mScanner.scanFile(filePath.getAbsolutePath(), null);}
                public void onScanCompleted(String path, Uri uri) {
                    if (path.equals(filePath.getAbsolutePath())) mScanner.disconnect();
                }
            });
            mScanner.connect();
        } catch (Exception e) { }
    }

    /**
     * Runs only if the task was not cancelled. A non-null result, either an HTTP status line or
     * exception text, goes to onError.
     */
    @Override
    protected void onPostExecute(String result) {
        try {
            mNotifyManager.cancel(UniqueID);
            DownloadingFiles.remove(UniqueID);
            if (result != null) {
                if (listner != null)
                    listner.onError();
            } else {
                scanFile();
                if (listner != null)
                    listner.onCompleted(filePath);
            }
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){}
        // Outside the try block, so it runs even when a listener or the dialog throws.
        mWakeLock.release();
    }

    /**
     * Runs instead of onPostExecute after cancel(true). It dismisses the dialog and clears the
     * notification, and leaves the wake lock and the DownloadingFiles entry to Cancel.
     */
    @Override
    protected void onCancelled()
    {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){}
        mNotifyManager.cancel(UniqueID);
        super.onCancelled();
    }

    public String replaceAll(String str) {
        // The regex \\n matches a backslash followed by n, so each such two-character sequence
        // becomes a real newline.
        return str.replaceAll("\\\\n", "\n");
    }

    /**
     * Callbacks are invoked on the main thread: onCompleted and onError from onPostExecute, and
     * oncancel from Cancel before the task is stopped.
     */
    public interface DownloadTaskListner{
        void onCompleted(File filePath);
        void onError();
        void onDismiss();
        void oncancel();
    }
}
