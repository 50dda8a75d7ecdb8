/*
 * Stand-in for the game SDK's bundled Gson: hands on to Google's Gson, naming each field by the
 * SDK's own @SerializedName.
 */
package com.ms.sdk.base.gson;

import com.ms.sdk.base.gson.annotations.SerializedName;

public class GsonBuilder {

    final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder()
            .setFieldNamingStrategy(field -> {
                SerializedName name = field.getAnnotation(SerializedName.class);
                return name != null ? name.value() : field.getName();
            });

    public GsonBuilder disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
