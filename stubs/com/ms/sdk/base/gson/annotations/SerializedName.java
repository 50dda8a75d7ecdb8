/*
 * Stand-in for the game SDK's bundled Gson annotation: the JSON name of a field.
 */
package com.ms.sdk.base.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {

    String value();
}
