// Stand-in for Flickr's REST method flickr.groups.pools.getPhotos (api.flickr.com/services/rest): pages of a group's photos from a folder.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers ?method=flickr.groups.pools.getPhotos&group_id=G&page=P (JSON, like format=json&nojsoncallback=1)
 * with page P of the files in root/live.staticflickr.com/G/, perPage a page, each photo with its
 * url_m http://live.staticflickr.com/G/FILE, which a BackOfficeServer on the same root serves.
 * A group without a folder fails as Flickr does ("Group not found").
 */
public class FlickrPoolHandler implements HttpHandler {
    public static final String PHOTO_HOST = "live.staticflickr.com";
    private final Path root;
    private final int perPage;

    public FlickrPoolHandler(Path root, int perPage) {
        this.root = root;
        this.perPage = perPage;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String group = query.get("group_id");
        String[] names = root.resolve(PHOTO_HOST).resolve(group).toFile().list();
        String json;
        if (group.isEmpty() || names == null) {
            json = "{\"stat\":\"fail\",\"code\":1,\"message\":\"Group not found\"}";
        } else {
            Arrays.sort(names);
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int pages = (names.length + perPage - 1) / perPage;
            StringBuilder photos = new StringBuilder();
            for (int i = (page - 1) * perPage; i < Math.min(names.length, page * perPage); i++) {
                photos.append(photos.length() == 0 ? "" : ",").append("{\"id\":\"").append(i + 1)
                        .append("\",\"title\":\"").append(names[i])
                        .append("\",\"url_m\":\"http://").append(PHOTO_HOST).append('/').append(group)
                        .append('/').append(names[i]).append("\"}");
            }
            json = "{\"photos\":{\"page\":" + page + ",\"pages\":" + pages + ",\"perpage\":" + perPage
                    + ",\"total\":\"" + names.length + "\",\"photo\":[" + photos + "]},\"stat\":\"ok\"}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
