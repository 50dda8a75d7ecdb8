/*
 * Tests sharing and photo saving through SDKBridgeUtil. Share maps types 1 to 5 to scene names and
 * sends the text and the image as hex to share/image. SDK failure codes are turned into fixed
 * messages, an exception inside the callback path becomes code 100, and an unknown type or a
 * destroyed activity sends nothing. SavePhoto does nothing without WRITE_EXTERNAL_STORAGE. With
 * it, SavePhoto re-encodes the bytes to JPEG in a new media store row and deletes that row again
 * when the bytes do not decode.
 */
package com.ixsavik.sdk.plugin.unity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKUnityShare;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import java.io.ByteArrayOutputStream;
import java.util.*;

public class ShareTest extends PluginTestBase {
    /**
     * Three bytes that are not an image. They trace the hex form "0aff7f": two lowercase digits
     * per byte, a leading zero for 0x0a, and "ff" rather than a sign for (byte) 0xff, which is -1.
     */
    private static final byte[] IMG = {0x0a, (byte) 0xff, 0x7f};

    @Test
    public void shareSendsSceneTextAndHexImage() {
        MSLDSDK.reply("share/image", Reply.success("ok", null));
        // Types 1 to 5 in order, each with text "t" plus its type, so the loop below can pair the
        // i-th share/image call with scenes[i].
        for (int t = 1; t <= 5; t++) SDKBridgeUtil.Share(t, "t" + t, IMG, callBack);
        String[] scenes = {"wechatSession", "wechatTimeline", "qqFriend", "qqQzone", "weibo"};
        int i = 0;
        for (MSLDSDK.Call c : MSLDSDK.calls) {
            if (!c.route.equals("share/image")) continue;
            Map<String, Object> p = new HashMap<>(c.params);
            assertEquals(scenes[i], p.remove("scene"));
            // ++i runs before the comparison, so the first call expects "t1", and after the fifth
            // i is 5. Only that call, type 5 (weibo), must carry the two superGroup params; the
            // first four carry nothing beyond scene, text and image.
            assertEquals("t" + ++i, p.remove("text"));
            assertEquals("0aff7f", p.remove("image"));
            assertEquals(i < 5 ? Collections.emptyMap() : Map.of("superGroupName", "传说中的合合岛", "superGroupSection", "岛上日记"), p);
        }
        assertEquals(5, i);
        // A success answers with one fixed message as both msg and data, not the SDK's "ok".
        assertEquals(Collections.nCopies(5, "0|分享成功|分享成功"), answers);
    }

    @Test
    public void failureCodesGetTheirMessages() {
        // -16102, -19002 and -16002 share one fixed message, -12003 passes the SDK's own message
        // "sdk" through, and any other code, here -5, gets a second fixed message.
        for (int code : new int[]{-16102, -19002, -16002, -12003, -5}) {
            MSLDSDK.reply("share/image", Reply.fail(code, "sdk", null));
            SDKBridgeUtil.Share(2, "x", IMG, callBack);
        }
        assertEquals(Arrays.asList("-16102|取消分享|取消分享", "-19002|取消分享|取消分享", "-16002|取消分享|取消分享",
                "-12003|sdk|sdk", "-5|分享失败|分享失败"), answers);
    }

    @Test
    public void exceptionInSdkCallReportsCode100() {
        // A one-element array serves as a counter the lambda can change. The first callback
        // throws; any later one forwards to the shared callBack.
        int[] n = {0};
        ISDKCallBack cb = (c, m, d) -> {
            if (n[0]++ == 0) throw new RuntimeException("boom");
            callBack.onCallBack(c, m, d);
        };
        MSLDSDK.reply("share/image", Reply.success("ok", null));
        SDKBridgeUtil.Share(3, "x", IMG, cb);
        String e = "java.lang.RuntimeException: boom";
        // The success callback threw, and Share caught the exception and called the same callback
        // again with 100 and the exception's toString() as msg and data. Only that second call
        // reaches answers.
        assertEquals(Arrays.asList("100|" + e + "|" + e), answers);
    }

    @Test
    public void unknownTypeOrNoActivitySendsNothing() {
        // Type 9 matches no scene. After destroy, the second Share has no activity to work with,
        // so both calls send nothing and never answer.
        SDKBridgeUtil.Share(9, "x", IMG, callBack);
        controller.pause().stop().destroy();
        SDKBridgeUtil.Share(1, "x", IMG, callBack);
        assertFalse(routes().contains("share/image"));
        assertTrue(answers.isEmpty());
    }

    /** Real decoding; a bare media store, since Robolectric's FakeMediaProvider refuses the _data column. */
    private ShadowContentResolver mediaStore() {
        // With invalid image data disallowed, BitmapFactory returns null for bytes that are not an
        // image, which undecodableBytesLeaveNoRow depends on.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // With no provider on the "media" authority, ShadowContentResolver records inserts and
        // deletes itself; its first insert returns EXTERNAL_CONTENT_URI + "/1".
        ShadowContentResolver.registerProviderInternal("media", null);
        return shadowOf(activity.getContentResolver());
    }

    @Test
    public void savePhotoNeedsPermissionAndStoresJpeg() {
        ShadowContentResolver r = mediaStore();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The input is a 4x4 PNG. out is then reset and handed to the resolver as the stream for
        // row 1, so afterwards it holds what SavePhoto wrote.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        out.reset();
        r.registerOutputStream(Uri.parse(EXTERNAL_CONTENT_URI + "/1"), out);
        assertFalse(SDKBridgeUtil.CheckExternalStoragePermissions());
        SDKBridgeUtil.SavePhoto(png, png.length, callBack);
        SDKBridgeUtil.RequestExternalStorageWritePermission();
        // Without the permission, SavePhoto inserts nothing and never calls back. The request asks
        // only for WRITE_EXTERNAL_STORAGE, under SDKBridgeUtil.RequestCode.
        assertTrue(r.getInsertStatements().isEmpty() && answers.isEmpty());
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(SDKBridgeUtil.RequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        SDKBridgeUtil.SavePhoto(png, png.length, callBack);
        ShadowContentResolver.InsertStatement row = r.getInsertStatements().get(0);
        assertEquals(EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals("image/jpeg", row.getContentValues().getAsString("mime_type"));
        byte[] jpeg = out.toByteArray();
        // ffd8 is the JPEG start-of-image marker, so the PNG input was decoded and re-encoded as
        // JPEG rather than copied.
        assertEquals("ffd8", SDKUnityShare.toHexString(Arrays.copyOf(jpeg, 2)));
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        assertTrue(r.getDeleteStatements().isEmpty());
        // Success comes back as 0 with empty, not null, msg and data.
        assertEquals(Arrays.asList("0||"), answers);
    }

    @Test
    public void undecodableBytesLeaveNoRow() {
        ShadowContentResolver r = mediaStore();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        SDKBridgeUtil.SavePhoto(IMG, IMG.length, callBack);
        // The row is inserted before decoding fails, then deleted by its uri, and the callback
        // gets -1 with empty msg and data.
        assertEquals(1, r.getInsertStatements().size());
        assertEquals(Arrays.asList(Uri.parse(EXTERNAL_CONTENT_URI + "/1")), r.getDeletedUris());
        assertEquals(Arrays.asList("-1||"), answers);
    }
}
