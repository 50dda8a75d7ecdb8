/*
 * Logs the game object, method name and message at debug level, then forwards all three unchanged
 * to UnityPlayer.UnitySendMessage.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import com.ms.sdk.base.log.MSLog;
import com.unity3d.player.UnityPlayer;

public class UnityUtil {

    private static String TAG="UnityUtil";
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        MSLog.d(TAG,"UnitySendMessage:var0 = " + gameObject + " | var1 = " + methodName + " | var2 = " + message);
        UnityPlayer.UnitySendMessage(gameObject,methodName,message);
    }
}
