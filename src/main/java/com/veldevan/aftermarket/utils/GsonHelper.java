/*
 * Builds the app's Gson instance with a Date pattern, an ISO DateTime deserializer, and a
 * deserializer that maps command JSON onto concrete Command subclasses by their id field.
 */
package com.veldevan.aftermarket.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.veldevan.aftermarket.fcm.model.Command;
import com.veldevan.aftermarket.fcm.model.GetPoiCommand;
import com.veldevan.aftermarket.fcm.model.GetPoiWithIdCommand;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class GsonHelper {
    public static Gson create() {
        // Parse date and time in ISO disregarding timezone.
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Each setDateFormat call replaces the previous pattern, so Date fields are handled with
        // this one, which has no offset.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
                    context) {
                // DateTime.parse reads ISO-8601 text and keeps the offset written in the string
                // rather than converting to the default zone.
                return DateTime.parse(json.getAsString());
            }
        });

        // Handle abstract Command object
        builder.registerTypeAdapter(Command.class, new JsonDeserializer<Command>() {
            @Override
            public Command deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {

                JsonObject jsonObject = json.getAsJsonObject();
                String idString = jsonObject.get("id").getAsString();
                // The id string picks the subclass. GET_POI needs no fields, GET_POI_WITH_ID also
                // reads poi_Id as a long, and any other id yields null instead of an error.
                switch (idString) {
                    case "GET_POI":
                        return new GetPoiCommand();
                    case "GET_POI_WITH_ID":
                        return new GetPoiWithIdCommand(jsonObject.get("poi_Id").getAsLong());
                    default:
                        return null;
                }
            }
        });

        return builder.create();
    }
}
