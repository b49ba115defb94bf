package songs.audioplayer.musicplayer.soundcloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import songs.audioplayer.musicplayer.models.SongDetail;

/**
 * Sends track searches through OkHttp's background threads and posts every outcome to the main
 * looper, so callback code may update views directly.
 */
public class SoundCloudClient implements Callback {

    // The system property soundcloud.url points the client at another server, such as a local stand-in.
    private final String SOUNDCLOUD_URL = System.getProperty("soundcloud.url", "https://api.soundcloud.com");
    private final String TRACKS_PATH = "tracks";

    private Handler mainHandler;
    private OkHttpClient okHttpClient;

    private String clientId;
    private SoundCloudCallback callback;
    // The newest search. Only its tracks reach the callback, so a late reply to an earlier query is dropped.
    private Call lastCall;

    public SoundCloudClient(SoundCloudCallback callback, String clientId) {
        // OkHttp calls onFailure and onResponse on a worker thread. Posting through this handler
        // moves delivery onto the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        okHttpClient = new OkHttpClient();

        this.clientId = clientId;
        this.callback = callback;
    }

    public void searchTracks(String searchQuery,String limit) {
        Request request = new Request.Builder().url(generateSearchUrl(TRACKS_PATH, searchQuery,limit)).build();
        // enqueue returns at once. The result arrives later through onFailure or onResponse below.
        lastCall = okHttpClient.newCall(request);
        lastCall.enqueue(this);
    }

    private String generateSearchUrl(String path, String searchQuery, String limit) {
        Uri.Builder uriBuilder = new Uri.Builder();
        // For the query "rock" with limit "10", this builds the tracks path with q=rock&limit=10.
        // The values are URL-encoded by appendQueryParameter.
        uriBuilder.encodedPath(SOUNDCLOUD_URL).appendPath(path).appendQueryParameter("q", searchQuery).appendQueryParameter("limit",limit);

        // Logged before the client id is appended so it does not end up in the log
        Log.e("TAG", "Sound Cloud Url: "+uriBuilder.build().toString());

        uriBuilder.appendQueryParameter("client_id", clientId);

        return uriBuilder.build().toString();
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        mainHandler.post(new SearchError(exception));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // This runs on the OkHttp worker thread. The whole body is parsed there, and only the
        // finished array crosses to the main thread. An error status goes to onFailure unparsed.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("SoundCloud replied " + response.code()));
                return;
            }
            mainHandler.post(new SearchResult(call, new Gson().fromJson(body.charStream(), SongDetail[].class)));
        }
    }

    /**
     * Hands the parsed tracks to the callback once the main looper runs it, if no newer search
     * was started since.
     */
    class SearchResult implements Runnable {

        final Call call;
        final SongDetail[] tracks;

        SearchResult(Call call, SongDetail[] songs) {
            this.call = call;
            this.tracks = songs;
        }

        public void run() {
            if (call == lastCall) {
                callback.onResponse(tracks);
            }
        }
    }

    /**
     * Hands the network error to the callback once the main looper runs it.
     */
    class SearchError implements Runnable {

        final IOException exception;

        SearchError(IOException exception) {
            this.exception = exception;
        }

        public void run() {
            callback.onFailure(exception);
        }
    }

}
