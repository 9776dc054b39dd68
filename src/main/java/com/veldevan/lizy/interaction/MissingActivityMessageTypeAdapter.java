/*
 * Converts MissingActivityMessage to and from a JSON object whose keys are the PascalCase forms of
 * its four fields; LizyFrameworkService uses it to read the JSON strings carried in missing-asset
 * Messages.
 */
package com.veldevan.lizy.interaction;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MissingActivityMessageTypeAdapter implements JsonSerializer<MissingActivityMessage>, JsonDeserializer<MissingActivityMessage> {

    @Override
    public MissingActivityMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();

        MissingActivityMessage object = new MissingActivityMessage();

        // Both names are required: a missing key makes getAsJsonPrimitive return null and
        // getAsString throw a NullPointerException.
        object.activityName = jsonObject.getAsJsonPrimitive("ActivityName").getAsString();
        object.beaconName = jsonObject.getAsJsonPrimitive("BeaconName").getAsString();

        JsonPrimitive lastKnownAddressJsonPrimitive = jsonObject.getAsJsonPrimitive("LastKnownAddress");
        // LastKnownAddress and LastTimeSeen are optional, and absent keys leave the fields at
        // their defaults. An explicit JSON null, however, is a JsonNull and fails the cast inside
        // getAsJsonPrimitive.
        if (lastKnownAddressJsonPrimitive != null) {
            object.lastKnownAddress = lastKnownAddressJsonPrimitive.getAsString();
        }

        JsonPrimitive lastTimeSeenJsonPrimitive = jsonObject.getAsJsonPrimitive("LastTimeSeen");
        if (lastTimeSeenJsonPrimitive != null) {
            object.lastTimeSeen = lastTimeSeenJsonPrimitive.getAsString();
        }

        return object;
    }

    @Override
    public JsonElement serialize(MissingActivityMessage src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject object = new JsonObject();

        object.addProperty("ActivityName", src.activityName);
        object.addProperty("BeaconName", src.beaconName);
        // A null field becomes JsonNull, which Gson omits on output unless serializeNulls is set,
        // and deserialize then treats it as absent.
        object.addProperty("LastKnownAddress", src.lastKnownAddress);
        object.addProperty("LastTimeSeen", src.lastTimeSeen);

        return object;
    }
}
