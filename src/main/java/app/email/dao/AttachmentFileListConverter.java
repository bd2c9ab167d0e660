/*
 * Converts a list of email attachments to and from one JSON text column for Room. toJson writes
 * the list with Gson. fromJson reads the text back through a UTF-8 JsonReader into an ArrayList of
 * attachments. Null or empty text and malformed JSON both come back as an empty list, so callers
 * get a list they can iterate.
 */
package app.email.dao;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class AttachmentFileListConverter {
    @TypeConverter
    public static String toJson(ArrayList<EmailAttachmentFile> attachFiles) {
        // Serialises with the builder option applied by serializeNulls(); fromJson uses the same configuration
        // so stored text reads back the same way.
        return new GsonBuilder().serializeNulls().create().toJson(attachFiles);
    }

    @TypeConverter
    public static ArrayList<EmailAttachmentFile> fromJson(String dataText) {
        try {
            // TextUtils.isEmpty is true for both null and "", so a column that was never written
            // gives a fresh empty list.
            if (TextUtils.isEmpty(dataText)) {
                return new ArrayList<>();
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // attachment objects and not generic maps.
                Type type = new TypeToken<ArrayList<EmailAttachmentFile>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(dataText.getBytes(StandardCharsets.UTF_8))));
                JsonReader database = new JsonReader(in);
                return gson.fromJson(
                        database, type
                );
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
