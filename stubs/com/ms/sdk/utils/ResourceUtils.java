/*
 * Stand-in for the game SDK's resource helper: reads an asset as UTF-8 text.
 */
package com.ms.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceUtils {

    public static String readAssets2String(Context context, String assetsFilePath) throws IOException {
        try (InputStream input = context.getAssets().open(assetsFilePath)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
