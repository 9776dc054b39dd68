package com.veldevan.portalapiclient;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Reads the portal's ISO-8601 timestamps (with or without fraction digits, up to 9, and offset) into
 * DateTime, keeping the offset the server sent. An empty value gives null (Gson
 * itself turns JSON null into null).
 */
public class DateDeserializer implements JsonDeserializer<DateTime> {
    private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        if (value.isEmpty()) {
            return null;
        }
        try {
            return PARSER.parseDateTime(value);
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
