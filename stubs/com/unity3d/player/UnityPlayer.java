/*
 * Stand-in for the Unity engine's UnityPlayer, which only the Unity host provides: it holds the
 * current activity and writes each message meant for the game's scripts to the log (tag "Unity").
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Unity would call the named method on that GameObject in the game's scripts, but this
        // stub only writes the call to the log.
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
