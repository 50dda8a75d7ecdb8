/*
 * Stand-in for the game SDK's bundled Gson: a JSON object, handed on to Google's Gson.
 */
package com.ms.sdk.base.gson;

public class JsonObject {

    final com.google.gson.JsonObject json = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        json.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        json.addProperty(property, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
