package dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room converter storing a list of strings as a JSON array.
 */
public class StringListConverter {
    @TypeConverter
    public static String toJson(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    @TypeConverter
    public static List<String> fromJson(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
