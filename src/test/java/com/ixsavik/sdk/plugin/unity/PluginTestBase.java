/*
 * Base for the plugin's Robolectric tests. Before each test it resolves the manifest's launcher
 * intent, checks that it names SDKUnityActivity and drives that activity to resumed. After each
 * test it empties MSLDSDK's calls, replies, values and listeners and puts back the static values
 * tests change (Consts.LD and the TBVivaReward fields). The helpers read back what reached
 * MSLDSDK, what was logged and what the callback got. Subclass @Before methods run after launch(),
 * so a subclass that clears MSLDSDK.calls drops the launch's own calls.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.config.Consts;
import com.ms.sdk.api.MSLDSDK;
import com.vivatb.sdk.reward.TBVivaReward;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Android starts the application and the launcher activity from the manifest, as on a device; the
 * tests then call what a game script calls. The SDK stand-in keeps what it was asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PluginTestBase.ShadowNullTextToast.class)
public abstract class PluginTestBase {

    /** Android makes a toast with no text, as the application does; Robolectric's shadow would throw. */
    @Implements(Toast.class)
    public static class ShadowNullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Only a null text is swapped for ""; any other text reaches ShadowToast unchanged, so
            // shownToastCount and getTextOfLatestToast still work.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    protected Application app;
    protected ActivityController<SDKUnityActivity> controller;
    protected SDKUnityActivity activity;
    /** Each answer that reached the callback, as "code|msg|data". */
    protected final List<String> answers = new ArrayList<>();
    /**
     * String concatenation turns a null msg or data into "null", so an answer such as (0, "", "")
     * reads "0||" and cannot be confused with nulls; (0, "pay done", "attach") reads "0|pay
     * done|attach".
     */
    protected final ISDKCallBack callBack = (code, msg, data) -> answers.add(code + "|" + msg + "|" + data);

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // A manifest with no launcher activity leaves launcher null, and the next line then fails
        // with a NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SDKUnityActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the activity visible, so every
        // module has its activity before the test body runs.
        controller = Robolectric.buildActivity(SDKUnityActivity.class, launcher).setup();
        activity = controller.get();
    }

    @After
    public void resetStandIns() {
        MSLDSDK.reset();
        // "1" matches the config's default loginType, so tests that never call onChannel take the
        // default, non-channel path.
        Consts.LD = "1";
        TBVivaReward.rewards = true;
        TBVivaReward.loadError = null;
        TBVivaReward.playError = null;
        TBVivaReward.loads = 0;
    }

    /** Takes the channel paths: the config's loginType is no longer Consts.LD. */
    protected void onChannel(Boolean supported) {
        // Any value other than "1" takes the channel paths; "LD" is simply the one used. supported
        // is what syncAction returns for isSupport, and null is passed through as null.
        Consts.LD = "LD";
        MSLDSDK.value("channelProxy/isSupport", supported);
    }

    protected List<String> routes() {
        List<String> routes = new ArrayList<>();
        // Keeps call order and duplicates, so a route asked twice shows twice.
        for (MSLDSDK.Call call : MSLDSDK.calls) {
            routes.add(call.route);
        }
        return routes;
    }

    /** The params of the last call on the route. */
    protected Map<String, Object> params(String route) {
        // Searches from the end, so when a route was called more than once (isSupport in several
        // tests) the latest params win.
        for (int i = MSLDSDK.calls.size() - 1; i >= 0; i--) {
            if (MSLDSDK.calls.get(i).route.equals(route)) {
                return MSLDSDK.calls.get(i).params;
            }
        }
        // A missing call fails the test with the whole call list instead of returning null, which
        // would only surface later as a NullPointerException.
        throw new AssertionError("no call on " + route + " in " + MSLDSDK.calls);
    }

    /** The lines logged under the tag; Unity's messages stand under "Unity" as "object.method(message)". */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message is kept; the level and any throwable are dropped.
            lines.add(item.msg);
        }
        return lines;
    }

    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException. Map.equals ignores order, so
        // the insertion order kept here never affects an assertion.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected void idle() {
        // Runs the tasks already due on the paused main looper, so work the code posts there
        // happens before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
