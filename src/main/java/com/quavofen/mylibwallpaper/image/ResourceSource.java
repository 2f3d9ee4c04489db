package com.quavofen.mylibwallpaper.image;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylibwallpaper.WallpaperController;

import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import backoffice.BackOfficeChecker;
import app.time.DateTime;
import app.time.TimeUtil;
import common.store.BackOfficeKeyStore;

/**
 * Used to 'load' the resource wallpaper list
 */
public class ResourceSource extends ImageSource {

    // ======== Methods ==========
    public ResourceSource(Context context) {
        super(context);
    }

    /**
     * Without network this returns false, the listener is not stored and no callback follows.
     */
    @Override
    public boolean load(RetrieveListener listener) {

        if (!WallpaperController.getSettings().isNetworkAvailable()) {
            return false;
        }

        this.listener = listener;
        ResourceLoadTask task = new ResourceLoadTask();
        task.execute();

        return true;
    }

    // ======== Inner Classes =========
    class ResourceLoadTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {

            // Runs on the background thread. An empty result (a failed fetch) ends the task with
            // false, and the listener is never called.
            String images = BackOfficeChecker.fetchValue(BackOfficeKeyStore.Key.MaterialImage02, "UTF-8");

            if (TextUtils.isEmpty(images)) {
                AppUtils.logErrorTagged("DebugSA/ProcWallpaper", "Could not retrieve image URLs");
                return false;
            }

            // --- Load the values into an array.  Pass it through
            // TreeMap as a shuffler of the list.
            SortedMap<String, String> shuffler = new TreeMap<String, String>();

            // Each line becomes one PhotoEntry parsed as "title,url". Lines without a comma get a
            // null url.
            String[] list = images.split(TimeUtil.LINE_SEPARATOR);
            int itemCount = list.length;

            for (String item : list) {
                DateTime now = DateTime.now();
                double seed = Math.random();
                // Keys sort as strings, so the two-decimal random prefix decides the order, for
                // example "0.37_" before "0.52_". The timestamp separates equal prefixes, and the
                // count of items put so far keeps every key unique.
                String key = String.format(Locale.US, "%.2f", seed)
                    + "_" + now.toCompactFractionString() + "_" + shuffler.size();

                shuffler.put(key, item);
            }

            // --- Copy to return member.  This could be optimized
            // to do at once at the end of the loop
            for (Map.Entry<String, String> entry : shuffler.entrySet()) {
                String url = entry.getValue();
                // Entries are appended to the existing list, so repeated loads accumulate photos.
                photos.add(new PhotoEntry(url));
            }

            // itemCount counts input lines, one photo each.
            result = new LoadResult(itemCount, 1, itemCount);
            AppUtils.logDebugTagged("DebugSA/ProcWallpaper", "Retrieved image UrlError #" + itemCount);

            return true;
        }

        /**
         * @param isSuccess True if the task succeeded, false otherwise
         */
        @Override
        protected void onPostExecute(Boolean isSuccess) {

            // A failed task gives no callback at all.
            if (isSuccess) {
                if (listener != null) {
                    listener.onRetrieveComp(result);
                }
            }
        }
    }
}
