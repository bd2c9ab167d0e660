/*
 * Converts a contact list to and from one JSON text column for Room, using a default Gson. A null
 * list is stored as an empty string, and fromJson turns that back into an empty list, so a null
 * list comes back as an empty one after a round trip.
 */
package app.email.dao;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.fendaria.emailtotal.data.entity.Contact;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class ContactListConverter {
    @TypeConverter
    public static String toJson(ArrayList<Contact> contacts) {
        if (contacts == null) return "";
        return new Gson().toJson(contacts);
    }

    @TypeConverter
    public static ArrayList<Contact> fromJson(String dataText) {
        try {
            if (TextUtils.isEmpty(dataText)) {
                return new ArrayList<>();
            } else {
                // The TypeToken keeps the generic element type, so Gson builds Contact objects.
                Type type = new TypeToken<ArrayList<Contact>>() {
                }.getType();
                BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(dataText.getBytes(StandardCharsets.UTF_8))));
                Gson gson = new Gson();
                JsonReader database = new JsonReader(
                        in
                );

                return gson.fromJson(
                        database, type
                );
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
