package com.veldevan.portalapiclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * A class defining service error model.
 */
class Error {

    @SerializedName(value = "error", alternate = "Message")
    private String mError;

    @SerializedName(value = "error_description", alternate = "Description")
    private String mErrorDescription;

    /**
     * Method for deserializing incoming response.
     *
     * @param json string to parse.
     *
     * @return Error instance.
     *
     * @throws JsonParseException if the string is null or cannot be parsed
     */
    static Error fromJSON(String json) throws JsonParseException {
        if (json == null) {
            throw new JsonParseException("Invalid JSON");
        }

        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, Error.class);
    }

    /**
     * Gets the error string.
     *
     * @return error
     */
    String getError() {
        return mError;
    }

    /**
     * Gets the error description.
     *
     * @return error description
     */
    String getErrorDescription() {
        return mErrorDescription;
    }

}
