/*
 * Stand-in for the game SDK's bundled Gson: hands on to Google's Gson (see GsonBuilder).
 */
package com.ms.sdk.base.gson;

public class Gson {

    private final com.google.gson.Gson gson;

    public Gson() {
        this(new GsonBuilder().builder.create());
    }

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
