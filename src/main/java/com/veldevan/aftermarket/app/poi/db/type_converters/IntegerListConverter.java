/*
 * Room type converters that store a List<Integer> column as a Gson JSON string and rebuild the
 * list from that string when a row is read.
 */
package com.veldevan.aftermarket.app.poi.db.type_converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.room.TypeConverter;

import java.lang.reflect.Type;
import java.util.List;

public class IntegerListConverter {
    @TypeConverter
    public static List<Integer> fromString(String value) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Integer
        // elements rather than doubles.
        Type listType = new TypeToken<List<Integer>>(){}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromList(List<Integer> list) {

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
