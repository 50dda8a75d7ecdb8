/*
 * Stand-in for the game SDK's bundled Gson: a JSON array, handed on to Google's Gson.
 */
package com.ms.sdk.base.gson;

public class JsonArray {

    private final com.google.gson.JsonArray json = new com.google.gson.JsonArray();

    public void add(JsonObject element) {
        json.add(element.json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
