/*
 * Fetches a Flickr group's photo pool in the background and keeps it, shuffled, as this source's
 * photo list. load checks the network, stores the listener and starts a FlickrFetchTask. Each task
 * builds a query URL, downloads the JSON and parses it into photos; in onPostExecute the
 * first-pass task chains a second task for a random page, and the chained task reports to the
 * listener. The status field carries the failure reason from the background steps to
 * onPostExecute, where a failed task reports a status-only LoadResult. needsRefresh reloads
 * whenever the group preference differs from the last one it saw.
 */
package com.quavofen.mylibwallpaper.image;

import android.content.Context;
import android.os.AsyncTask;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.time.TimeUtil;

public class FlickrSource extends ImageSource {
// ======== Members ==========
    private LoadStatus status;

    /**
     * Group preference last seen by needsRefresh; because it starts empty, any non-empty group
     * triggers a fetch on the first check.
     */
    private String lastQuery = "";

// ======== Methods ==========
    public FlickrSource(Context context) {
        super(context);
        // Unknown-status placeholder until a fetch completes.
        result = new LoadResult();
    }

    /**
     * Returns the group-pool query for one page, or null with UrlError if the group can't be
     * encoded; the API host comes from the flickr.api system property when it is set.
     */
    private String buildUrl(int aPage) {
        String urlStr;

        // A task built with page 0 (the first pass) and any negative page both request page 1.
        if (aPage <= 0) {
            aPage = 1;
        }

        String encoded;
        try {
            encoded = URLEncoder.encode(WallpaperPrefs.getFlickrGroup(getContext()), "utf-8");
        } catch (UnsupportedEncodingException e) {
            setStatus(LoadStatus.UrlError);
            e.printStackTrace();
            return null;
        }
        // extras=url_m asks for the url_m field that parseResponse reads, and nojsoncallback=1
        // returns plain JSON rather than a callback wrapper.
        urlStr = System.getProperty("flickr.api", "https://api.flickr.com") + "/services/rest/?method=flickr.groups.pools.getPhotos"
            + "&api_key=YOUR_FLICKR_API_KEY"
            + "&group_id=" + encoded
            + "&extras=url_m"
            + "&format=json"
            + "&page=" + aPage
            + "&nojsoncallback=1";

        AppUtils.logDebugMessage(urlStr);
        return urlStr;
    }

    private LoadStatus getStatus() { return status; }

    private void setStatus(LoadStatus aStatus) {
        this.status = aStatus;
    }

// ======== Public Methods ==========
    @Override
    public boolean load(RetrieveListener listener) {

        // Without a network no task starts and the listener is neither stored nor called; only the
        // status records why.
        if (!WallpaperController.getSettings().isNetworkAvailable()) {
            setStatus(LoadStatus.ConnectionNG);
            return false;
        }

        // Stored before the task starts so that onPostExecute of this task and of its chained task
        // can report to it.
        this.listener = listener;
        FlickrFetchTask task = new FlickrFetchTask();
        task.execute();

        return true;
    }

// ======== Status Methods ==========
    @Override
    protected boolean needsRefresh() {

        // getPhoto calls this on each lookup of a non-empty list, so a changed group starts a new
        // fetch and that lookup returns null.
        String newQuery = WallpaperPrefs.getFlickrGroup(getContext());
        if  (newQuery.equals(lastQuery)) {
            return false;
        }

        // --- Query has changed.  Re-load it.
        lastQuery = newQuery;
        // This reload reports to whatever listener load stored, once its chained page fetch ends.
        FlickrFetchTask task = new FlickrFetchTask();
        task.execute();

        return true;
    }

// ======== Inner Classes/Interfaces ==========
    /**
     * Responsible for fetching 'stuff' from flickr
     */
    class FlickrFetchTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * 0 marks the first pass, which fetches page 1 to learn the page count and then chains a
         * task for a random page.
         */
        private int page = 0;         // Default is to load random page
        private StringBuilder body = new StringBuilder("");

        /**
         * Copied from the reply's photos object and turned into the LoadResult in onPostExecute.
         */
        int total;
        int pages;                  // Number of pages
        int perPage;                // Number of photo in a page

        FlickrFetchTask() {
            this.page = 0;                 // Load random page
        }

        FlickrFetchTask(int aPage) {
            this.page = aPage;
        }

        /**
         * Reads the specified URL into 'body' string builder
         */
        private boolean download(String aUri) {

            // Any connection or read error sets the IOException status and returns false; the
            // finally block disconnects in both cases. readLine drops line breaks, which JSON
            // parsing does not need.
            boolean success = false;
            String line;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(aUri).openConnection();
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/535.7 (KHTML, like Gecko) Chrome/16.0.912.77 Safari/535.7");
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream inputStream = conn.getInputStream();

                BufferedReader brSrc = new BufferedReader(
                    new InputStreamReader(inputStream));

                while ((line = brSrc.readLine()) != null) {
                    body.append(line);
                }
                success = true;
            } catch (IOException e) {
                setStatus(LoadStatus.IOException);
                AppUtils.logErrorTagged("IOException", e.toString());
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return success;
        }

        /**
         * Parses the flickr json message returned.
         *
         * Returns:
         *   true if the photo list was read
         */
        private boolean parseResponse() {

            // Each failure sets its own status before returning false: StatusErr for a stat other
            // than ok, and DecodeErr for missing or mistyped JSON fields. Only a full parse sets
            // Ok.
            try {
                JSONObject jsonRsp = new JSONObject(body.toString());
                String status = jsonRsp.getString("stat");
                if ( !status.equals("ok") ) {
                    setStatus(LoadStatus.StatusErr);
                    AppUtils.logErrorMessage("status=" + status);
                    return false;
                }

                JSONObject photos = jsonRsp.getJSONObject("photos");
                perPage = Integer.parseInt(photos.getString("perpage"));
                pages = Integer.parseInt(photos.getString("pages"));
                total = Integer.parseInt(photos.getString("total"));

                // Randomize the image list
                Map<String, PhotoEntry> shuffler = new TreeMap<String, PhotoEntry>();

                JSONArray photoArray = photos.getJSONArray("photo");

                int itemCount = photoArray.length();

                for (int i = 0; i < itemCount; ++i) {
                    JSONObject photo = photoArray.getJSONObject(i);

                    String title = photo.getString("title");
                    String url = photo.getString("url_m");

                    // --- Assign an unique, pseudo random key
                    String sortKey = "" + TimeUtil.nextGaussian();
                    // Photos come out of the TreeMap in key order, so the random keys decide the
                    // order; a repeated key replaces the earlier photo.
                    shuffler.put(sortKey, new PhotoEntry(title, url));
                }

                // --- Transfer to member array
                FlickrSource.this.photos = new ArrayList<>(shuffler.values());
                AppUtils.logDebugMessage(result.toString());
            }catch (JSONException e) {
                AppUtils.logErrorMessage("JSONException: " + e.toString());
                setStatus(LoadStatus.DecodeErr);
                return false;
            }

            setStatus(LoadStatus.Ok);

            return true;
        }

        @Override
        protected Boolean doInBackground(String... query) {
            String url = buildUrl(page);

            if (url == null) {
                AppUtils.logErrorMessage("UrlError null");
                return false;
            }

            boolean success = download(url);
            if (!success) {
                return false;
            }

            success = parseResponse();
            if (!success) {
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {

            if (isSuccess) {
                result = new LoadResult(perPage, pages, total);

                // The first pass's result never reaches the listener; only the chained task
                // reports success.
                if (this.page == 0) {

                    // --- This is first time load.  Randomly get another page
                    // below the last one (page 1 when there is only one).
                    int randomPage = AppUtils.randomBelow(result.pages - 1) + 1;
                    FlickrFetchTask task = new FlickrFetchTask(randomPage);
                    task.execute();
                } else {
                    if (listener != null) {
                        listener.onRetrieveComp(result);
                    }
                }

                return;
            }

            // getStatus holds the reason set by the step that failed, for example DecodeErr after
            // a bad reply.
            result = new LoadResult(FlickrSource.this.getStatus());       // Creates a result with only status set

            if (listener != null) {
                listener.onRetrieveComp(result);
            }
        }
    }
}
