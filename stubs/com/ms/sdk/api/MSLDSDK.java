/*
 * Stand-in for the game SDK (sign-in, payment, analytics, policy, push and channel service), which
 * has no server here. Every call is logged (tag "MSLDSDK") with its route and params and kept in
 * `calls`. action() answers from the reply that a test set for the route, and a route with no reply
 * fails with a message naming it, so nothing is paid unless a test says so; syncAction() returns the
 * value that a test set for the route, else null; initSDK() succeeds unless a test set a reply for
 * "initSDK". Registered notify listeners are kept, and a test's notify() reaches them.
 */
package com.ms.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.callback.MSLDPayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MSLDSDK {

    /** One call that reached the SDK: its route (or hook) and a copy of its params. */
    public static class Call {
        public final String route;
        public final Map<String, Object> params;

        Call(String route, Map<String, Object> params) {
            this.route = route;
            this.params = params;
        }

        @Override
        public String toString() {
            return route + " " + params;
        }
    }

    /** How action() answers a route: success, cancel or failure. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;
        final boolean cancel;

        private Reply(int code, String msg, Object data, boolean cancel) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.cancel = cancel;
        }

        public static Reply success(String msg, Object data) {
            return new Reply(0, msg, data, false);
        }

        public static Reply fail(int code, String msg, Object data) {
            return new Reply(code, msg, data, false);
        }

        public static Reply cancel() {
            return new Reply(0, "cancel", null, true);
        }
    }

    public static final List<Call> calls = new ArrayList<>();
    private static final Map<String, Reply> replies = new HashMap<>();
    private static final Map<String, Object> values = new HashMap<>();
    private static final List<MSLDNotifyListener> listeners = new ArrayList<>();

    public static void reply(String route, Reply reply) {
        replies.put(route, reply);
    }

    public static void value(String route, Object value) {
        values.put(route, value);
    }

    public static void notify(int code, String msg, Object data) {
        for (MSLDNotifyListener listener : new ArrayList<>(listeners)) {
            listener.notify(code, msg, data);
        }
    }

    public static void reset() {
        calls.clear();
        replies.clear();
        values.clear();
        listeners.clear();
    }

    public static void initSDK(Activity activity, MSLDCallback callback) {
        record("initSDK", null);
        answer(replies.getOrDefault("initSDK", Reply.success("init success", null)), callback);
    }

    public static void action(Context context, String route, Map params, Object callback) {
        record(route, params);
        answer(replies.getOrDefault(route, Reply.fail(-1, "no answer for " + route, null)), callback);
    }

    public static Object syncAction(Context context, String route, Map params) {
        record(route, params);
        return values.get(route);
    }

    public static void registerNotifyListener(MSLDNotifyListener listener) {
        record("registerNotifyListener", null);
        listeners.add(listener);
    }

    public static void setDebugEnable(boolean enable) {
        record("setDebugEnable", params("enable", enable));
        MSLog.setDebugEnable(enable);
    }

    private static void answer(Reply reply, Object callback) {
        if (callback instanceof MSLDPayCallback) {
            MSLDPayCallback pay = (MSLDPayCallback) callback;
            if (reply.cancel) {
                pay.onCancel();
            } else if (reply.code == 0) {
                pay.onComplete();
            } else {
                pay.onFail(reply.code, reply.msg);
            }
        } else if (callback instanceof MSLDCallback) {
            MSLDCallback result = (MSLDCallback) callback;
            if (reply.code == 0 && !reply.cancel) {
                result.onSuccess(reply.msg, reply.data);
            } else {
                result.onFail(reply.code, reply.msg, reply.data);
            }
        }
    }

    private static void record(String route, Map params) {
        Call call = new Call(route, params == null ? null : new HashMap<String, Object>(params));
        Log.i("MSLDSDK", call.toString());
        calls.add(call);
    }

    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The application's hooks. */
    public static class App {

        public static void attachBaseContext(Application application, Context base) {
            ApplicationCache.set(application);
            record("App.attachBaseContext", null);
        }

        public static void onCreate(Application application) {
            ApplicationCache.set(application);
            record("App.onCreate", null);
        }

        public static void onLowMemory(Application application) {
            record("App.onLowMemory", null);
        }

        public static void onTrimMemory(Application application, int level) {
            record("App.onTrimMemory", params("level", level));
        }

        public static void onConfigurationChanged(Application application, Configuration newConfig) {
            record("App.onConfigurationChanged", params("orientation", newConfig.orientation));
        }
    }

    /** The activity's hooks. */
    public static class Act {

        public static void onCreate(Activity activity, Bundle savedInstanceState) {
            record("Act.onCreate", null);
        }

        public static void onRestart(Activity activity) {
            record("Act.onRestart", null);
        }

        public static void onStart(Activity activity) {
            record("Act.onStart", null);
        }

        public static void onResume(Activity activity) {
            record("Act.onResume", null);
        }

        public static void onPause(Activity activity) {
            record("Act.onPause", null);
        }

        public static void onStop(Activity activity) {
            record("Act.onStop", null);
        }

        public static void onDestroy(Activity activity) {
            record("Act.onDestroy", null);
        }

        public static void onSaveInstanceState(Activity activity, Bundle outState) {
            record("Act.onSaveInstanceState", null);
        }

        public static void onNewIntent(Activity activity, Intent intent) {
            record("Act.onNewIntent", params("action", intent.getAction()));
        }

        public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            record("Act.onActivityResult", params("requestCode", requestCode, "resultCode", resultCode));
        }

        public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            record("Act.onRequestPermissionsResult", params("requestCode", requestCode));
        }
    }
}
