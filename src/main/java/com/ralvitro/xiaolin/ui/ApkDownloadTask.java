/*
 * Downloads an APK from the URL given as the first execute argument into a fixed file, reports
 * percent progress to the UpdateActivity's progress bar, and then either installs the file or
 * closes the activity with a failure toast. The background download writes apkFile and progress,
 * and onPostExecute reads both on the UI thread. Cancellation is checked between reads through the
 * activity's downloadCancelled flag.
 */
package com.ralvitro.xiaolin.ui;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask
{

    public ApkDownloadTask(UpdateActivity updateactivity, boolean flag)
    {
        super();
        apkFile = null;
        progress = 0;
        contentLength = 0;
        activity = updateactivity;
        forceUpdate = flag;
    }

    /**
     * Uses external storage when it is mounted, otherwise the parent of the app's files directory.
     * Returns "" when the read loop ends, whether it finished or was cancelled, and "error" on a
     * URL or I/O failure.
     */
    private String downloadApk(String as[])
    {
        String dir;
        if(Environment.getExternalStorageState().equals("mounted"))
            dir = "/sdcard/xiaolin/";
        else
            dir = activity.getFilesDir().getParent() + "/";
        File file = new File(dir);
        // mkdir creates only the last directory level, and its result is not checked.
        if(!file.exists())
            file.mkdir();
        apkFile = new File((new StringBuilder(String.valueOf(dir))).append("xiaolinsi.apk").toString());
        HttpURLConnection httpurlconnection = null;
        InputStream inputstream = null;
        FileOutputStream fileoutputstream = null;
        try
        {
            // Only as[0] is used as the download URL; any further arguments are ignored.
            httpurlconnection = (HttpURLConnection)(new URL(as[0])).openConnection();
            inputstream = httpurlconnection.getInputStream();
            fileoutputstream = new FileOutputStream(apkFile);
            byte buffer[] = new byte[128];
            httpurlconnection.connect();
            contentLength = httpurlconnection.getContentLength();
            double downloaded = 0.0D;
            // The loop also stops when a read returns zero or fewer bytes.
            while(!activity.downloadCancelled && inputstream != null)
            {
                int i = inputstream.read(buffer);
                if(i <= 0)
                    break;
                fileoutputstream.write(buffer, 0, i);
                downloaded += i;
                // For example, with contentLength 2000 and 500 bytes read so far, progress is
                // (500/2000)*100 = 25.
                progress = (int)(((float)downloaded / (float)contentLength) * 100F);
                publishProgress(new Integer[] {
                    Integer.valueOf(progress)
                });
            }
            // without a length (chunked reply) the progress can't be counted: a read to the end is whole
            if(contentLength < 0 && !activity.downloadCancelled)
            {
                progress = 100;
                publishProgress(new Integer[] {
                    Integer.valueOf(progress)
                });
            }
            // A cancelled download also returns "", so onPostExecute can tell it apart only
            // because progress has not reached the bar's maximum.
            return "";
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
            return "error";
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            return "error";
        }
        finally
        {
            // Closing happens in finally so every return path releases the connection and the file
            // handle; a failure while closing is only logged.
            try
            {
                if(httpurlconnection != null)
                    httpurlconnection.disconnect();
                if(inputstream != null)
                    inputstream.close();
                if(fileoutputstream != null)
                    fileoutputstream.close();
            }
            catch(IOException closeException)
            {
                closeException.printStackTrace();
            }
        }
    }

    protected final Object doInBackground(Object aobj[])
    {
        return downloadApk((String[])aobj);
    }

    protected final void onPostExecute(Object obj)
    {
        // Success needs both an empty result and progress equal to the bar's maximum. For example,
        // a cancel at 40 percent fails the second test, so the activity finishes and shows a
        // toast.
        if(!"".equals(((String)obj).trim()) || progress != activity.progressBar.getMax())
        {
            activity.finish();
            Toast.makeText(activity.getApplicationContext(), R.string.update_download_failed, Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            UpdateActivity.installApk(activity, apkFile);
            // The hide step is posted to the button's queue, so it runs after the install call has
            // returned.
            activity.downloadButton.post(new HideDownloadButtonRunnable(this));
            return;
        }
    }

    protected final void onPreExecute()
    {
        // Only the status text differs between a forced update and an optional one.
        if(forceUpdate)
        {
            activity.statusText.setText(activity.getString(R.string.update_force_downloading));
            return;
        } else
        {
            activity.statusText.setText(activity.getString(R.string.update_downloading));
            return;
        }
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        Integer values[] = (Integer[])aobj;
        activity.progressBar.setProgress(values[0].intValue());
    }

    final UpdateActivity activity;
    /**
     * Assigned in downloadApk before any network access, so it is set by the time onPostExecute
     * runs, even after a failure.
     */
    File apkFile;
    int contentLength;
    boolean forceUpdate;
    int progress;
}
