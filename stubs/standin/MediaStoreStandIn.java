// A stand-in for the device's MediaStore (audio media table), used by the start and tests.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class MediaStoreStandIn extends ContentProvider {

    private static final String[] TEXT_COLUMNS = {"title", "artist", "album", "_data", "_display_name"};
    private static final String[] LONG_COLUMNS = {"_id", "album_id", "artist_id", "duration", "is_music"};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, artist_id INTEGER, _data TEXT, _display_name TEXT,"
                + " duration INTEGER, is_music INTEGER)");
        for (JsonElement element : readSongs()) {
            JsonObject song = element.getAsJsonObject();
            ContentValues values = new ContentValues();
            for (String column : TEXT_COLUMNS) {
                if (song.has(column) && !song.get(column).isJsonNull()) {
                    values.put(column, song.get(column).getAsString());
                }
            }
            for (String column : LONG_COLUMNS) {
                if (song.has(column) && !song.get(column).isJsonNull()) {
                    values.put(column, song.get(column).getAsLong());
                }
            }
            db.insert("audio", null, values);
        }
        return true;
    }

    private static JsonArray readSongs() {
        try (InputStream in = MediaStoreStandIn.class.getResourceAsStream("/standin/songs.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /standin/songs.json not found");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String path = uri.getPath();
        // In this stub the internal and external audio media URIs read one shared table, and every
        // other MediaStore URI, such as albums or artists, gives null. The real provider keeps the
        // volumes apart and serves those tables.
        if (path != null && (path.startsWith("/external/audio/media")
                || path.startsWith("/internal/audio/media"))) {
            return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // In this stub getType gives null, and insert, delete and update change nothing. The real
        // MediaStore provider returns MIME types and changes its rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
