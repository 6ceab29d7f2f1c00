package com.mirelix.manager.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.mirelix.manager.support.GlobalContext;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public interface ReadFileFinishListener {
        void readFileFinish(String localFilePath);
    }

    /**
     * Downloads the file at the given URL into the app's files, under the URL's last path segment,
     * and hands its path to the listener on the UI thread. After a failed download the path names
     * an earlier copy or no file.
     */
    public static class DownloadMapFileAsync extends AsyncTask<String, Void, String> {
        private ReadFileFinishListener listener;

        public DownloadMapFileAsync(ReadFileFinishListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... url) {
            File file = new File(GlobalContext.getGlobalContext().getFilesDir(), Uri.parse(url[0]).getLastPathSegment());
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url[0]).build()).execute();
                if (response.isSuccessful()) {
                    byte[] data = response.body().bytes();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                }
            } catch (IOException e) {
                L.e(e);
            }
            return file.getPath();
        }

        @Override
        protected void onPostExecute(String path) {
            listener.readFileFinish(path);
        }
    }
}
