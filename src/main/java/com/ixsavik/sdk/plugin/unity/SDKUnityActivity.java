/*
 * Unity player activity that forwards each lifecycle, intent, activity-result and permission
 * callback to the static SDKActivityUtil hooks, passing itself so the helper can act on this
 * activity. Each hook runs after the superclass call, except on destroy, where the helper runs
 * first. ExitGame ends the activity and then terminates the whole process.
 */
package com.ixsavik.sdk.plugin.unity;

import android.content.Intent;
import android.os.Bundle;

import com.ixsavik.sdk.plugin.unity.impl.SDKActivityUtil;
import com.unity3d.player.UnityPlayerActivity;

public class SDKUnityActivity extends UnityPlayerActivity
{
    private static final String TAG = "SDKUnityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The saved state is handed on as well, so the helper gets null on a fresh launch and the
        // earlier bundle when the activity is recreated.
        SDKActivityUtil.setActivity(SDKUnityActivity.this, savedInstanceState);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        SDKActivityUtil.onRestart(SDKUnityActivity.this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SDKActivityUtil.onStart(SDKUnityActivity.this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKActivityUtil.onResume(SDKUnityActivity.this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKActivityUtil.onPause(SDKUnityActivity.this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SDKActivityUtil.onStop(SDKUnityActivity.this);
    }

    @Override
    protected void onDestroy()
    {
        // This runs before super.onDestroy so the helper sees the activity before the Unity base
        // class does its own teardown.
        SDKActivityUtil.onDestroy(SDKUnityActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // This is called after super so the helper writes into the same outState bundle that the
        // framework has already filled.
        SDKActivityUtil.onSaveInstanceState(SDKUnityActivity.this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        SDKActivityUtil.onNewIntent(SDKUnityActivity.this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SDKActivityUtil.onActivityResult(SDKUnityActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKActivityUtil.onRequestPermissionsResult(SDKUnityActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Closes this activity, then ends the whole process by its own pid and by System.exit, so no
     * other component of the app keeps running afterwards.
     */
    public void ExitGame() {
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
