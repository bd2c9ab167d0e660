package dao;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room converter storing a Date as its epoch milliseconds.
 */
public class DateConverter {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
