/*
 * Shares an image with text through the SDK's "share/image" route and saves images to the device
 * gallery. The public doShare(int, ...) maps type 1 to 5 onto a scene helper, which hex-encodes
 * the bytes, names the scene and hands the map to the private doShare. That method runs the SDK
 * call on the UI thread and rewrites failure messages before they reach ISDKCallBack through
 * CallBackUtil. SavePhoto inserts a MediaStore row, writes the decoded bitmap as JPEG, and deletes
 * the row again if decoding or writing fails.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SDKUnityShare extends SDKUnityBase {

    private static SDKUnityShare instance = null;

    private SDKUnityShare() {
        super();
        TAG = "SDKUnityShare";
    }

    public static SDKUnityShare getInstance() {
        if (null == instance) {
            instance = new SDKUnityShare();
        }
        return instance;
    }

    /**
     * 执行某一种类型的分享
     *
     * @param params
     * @param route
     */
    private void doShare(final HashMap<String, Object> params, final String route, final ISDKCallBack callback) {
        // With no activity the share is dropped and the callback is never invoked, so the caller
        // gets no answer at all.
        if (null == activity) {
            return;
        }
        // The SDK call is posted to the UI thread, so this method returns before the share starts
        // and the callbacks arrive later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "route=" + route);
                    MSLDSDK.action(activity, route, params, new MSLDCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            MSLog.d(TAG, "分享调用成功");
                            CallBackUtil.onCallBack(0, "分享成功", data, callback);
                        }

                        @Override
                        public void onFail(int code, String msg, Object data) {
                            MSLog.d(TAG, "分享调用失败 code:" + code + ", msg:" + msg);
                            // Failure messages are rewritten by code: -16102, -19002 and -16002
                            // get the cancel text, -12003 keeps the SDK's own message, and any
                            // other code gets the generic failure text. The code itself passes
                            // through unchanged, so -16002 arrives as -16002 with the cancel
                            // message.
                            if (code == -16102
                                    || code == -19002 ||
                                    code == -16002) {
                                msg = "取消分享";
                            } else if (code != -12003) {
                                msg = "分享失败";
                            }
                            CallBackUtil.onCallBack(code, msg, data, callback);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while making the call are reported as code 100, with the
                    // exception text and no data.
                    CallBackUtil.onCallBack(100, e.toString(), null, callback);
                }
            }
        });
    }


    private void weiboShare(String msg, byte[]image, final ISDKCallBack callback) {
        //新浪微博分享
        HashMap<String, Object> params = new HashMap<>();
        // The image travels as a lowercase hex string of two characters per byte, so a
        // 1,000,000-byte image becomes a 2,000,000-character string.
        params.put("image", SDKUnityShare.toHexString(image));
        params.put("text", msg);
        params.put("scene", "weibo");

        // Weibo is the only scene that also sends fixed super-group name and section values.
        params.put("superGroupName", "传说中的合合岛");
        params.put("superGroupSection", "岛上日记");
        doShare(params, "share/image", callback);
    }

    private void wechatSessionShare(String msg,byte[]image, final ISDKCallBack callback) {
        //微信群分享
        HashMap<String, Object> params = new HashMap<>();
        params.put("image", SDKUnityShare.toHexString(image));
        params.put("text", msg);
        params.put("scene", "wechatSession");
        doShare(params, "share/image", callback);
    }

    private void wechatTimelineShare(String msg,byte[]image,final ISDKCallBack callback) {
        //微信朋友圈分享
        HashMap<String, Object> params = new HashMap<>();
        params.put("image", SDKUnityShare.toHexString(image));
        params.put("text", msg);
        params.put("scene", "wechatTimeline");
        doShare(params, "share/image", callback);
    }

    private void qqFriendsShare(String msg,byte[]image, final ISDKCallBack callback) {
        //qq好友

        HashMap<String, Object> params = new HashMap<>();
        params.put("image", SDKUnityShare.toHexString(image));
        params.put("text", msg);
        params.put("scene", "qqFriend");
        doShare(params, "share/image", callback);
    }

    private void qqZoneShare(String msg,byte[]image, final ISDKCallBack callback) {
        //qq空间分享

        HashMap<String, Object> params = new HashMap<>();
        params.put("image", SDKUnityShare.toHexString(image));
        params.put("text", msg);
        params.put("scene", "qqQzone");
        doShare(params, "share/image", callback);
    }

    public void doShare(final int type, String msg, byte[]image, ISDKCallBack callback) {
        // image must not be null, because its length is read for this log before the type is
        // checked.
        Log.i(TAG,"type="+type+",content="+msg+",byte[] = "+image.length);
        switch (type) {
            //type  1 微信聊天 2 微信朋友圈 3 QQ聊天 4 QQ空间 5 新浪微博
            case 1:
                wechatSessionShare(msg,image,callback);
                break;
            case 2:
                wechatTimelineShare(msg,image,callback);
                break;
            case 3:
                qqFriendsShare(msg,image,callback);
                break;
            case 4:
                qqZoneShare(msg,image,callback);
                break;
            case 5:
                weiboShare(msg,image,callback);
                break;
            // Types outside 1 to 5 fall through to here and do nothing, so the callback is never
            // called.
            default:

                break;
        }
    }

    public void SavePhoto(byte[] image,int size, ISDKCallBack callback) {

        // Without external-storage permission the save stops before touching MediaStore, and the
        // callback is never invoked.
        if (!SDKBridgeUtil.CheckExternalStoragePermissions()) {
            Log.e(TAG, "没有权限写入!");
            return;
        }

        ContentResolver c = activity.getContentResolver();

        String title = "screenshot_";
        // The name has one-second resolution, so two saves within the same second produce the same
        // path.
        String name = "screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String folder =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .toString() + "/Camera";
        String fileName =   name + ".jpg";
        File f = new File(folder);
        if (!f.exists()){
            f.mkdir();
        }
        String path = folder +"/"+ fileName;
        long now =  System.currentTimeMillis();
        // On KITKAT and later, DATE_ADDED and DATE_MODIFIED are stored in seconds (5,123 ms
        // becomes 5), while DATE_TAKEN stays in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            now /= 1000;
        }
        ContentValues info = new ContentValues();
        info.put(MediaStore.Images.ImageColumns.TITLE, title);
        info.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
        info.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        info.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        info.put(MediaStore.Images.ImageColumns.DATE_ADDED, now);
        info.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, now);
        info.put(MediaStore.MediaColumns.DATA, path);

        Uri uri = null;
        int code = 0;
        try {
            uri = c.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, info);
            // Only the first size bytes are decoded. A size larger than the array throws and ends
            // in the catch with code -1, and an undecodable buffer yields null and takes the else
            // branch.
            Bitmap bm = BitmapFactory.decodeByteArray(image, 0, size);
            if (bm != null) {
                OutputStream imageOut = c.openOutputStream(uri);
                try {
                    // Quality 100 is the highest JPEG setting; the finally closes the stream and
                    // frees the bitmap even if compression throws.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                } finally {
                    imageOut.close();
                    bm.recycle();
                }
            } else {
                // The row was inserted before decoding, so it is deleted here so that no empty
                // gallery entry is left behind.
                c.delete(uri, null, null);
                code = -1;
            }
        } catch (Exception e) {
            code = -1;
            if (uri != null) {
                c.delete(uri, null, null);
            }
        }

        // Code 0 is sent only when the photo was written; -1 when decoding or writing failed.
        CallBackUtil.onCallBack(code,null,null,callback);

    }

    /**
     * Encodes each byte as two lowercase hex digits; null or empty input gives an empty string.
     */
    public static String toHexString(byte[] baInput)  {
        StringBuilder sbReturn = new StringBuilder("");
        String temp;
        if (null != baInput && baInput.length > 0) {
            for (int i = 0; i < baInput.length; i++) {
                // 切记需要进行0xff操作
                temp = Integer.toHexString(0xff & baInput[i]);
                if (temp.length() < 2) {
                    sbReturn.append(0);
                }
                sbReturn.append(temp);
            }
            return sbReturn.toString().toLowerCase();
        }
        return "";
    }



}
