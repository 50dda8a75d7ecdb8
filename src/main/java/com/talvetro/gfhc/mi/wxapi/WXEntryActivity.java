/*
 * Transparent relay activity that receives the messaging SDK's callback intent and fans it out by
 * reflection to every handler class that can be loaded. On creation it instantiates each handler
 * named in getEntryActivity and keeps it in targetEntryAvtivityMap. It then resolves the app id
 * from the SDK router or an asset file, creates the WXAPI object and registers it. The launch
 * intent goes to handleIntent with a dynamic proxy as the event handler; the proxy forwards onReq
 * or onResp to each stored handler, after which the activity finishes. getMethod walks the class
 * hierarchy, so a handler method is found whatever its access or declaring class.
 */
package com.talvetro.gfhc.mi.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**微信入口Activity的中转类，通过反射，调用实际项目中的WXEntryActivity
 * 实际的WXEntryActivity：
 *  com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity
 *  com.ms.sdk.plugin.wechat.wxapi.ShareWXEntryActivity
 */
public class WXEntryActivity extends Activity
{
    public static final String CLASS_PAKCAGE = "com.ms.sdk.plugin.wechat.wxapi";
    private static final String TAG = "MS-SDK:WXEntryActivity" ;

    /**
     * Maps each loaded handler class to the single instance made by its no-argument constructor.
     * Because it is a HashMap, the order in which handlers get callbacks is not fixed. It is
     * filled once in onCreate and read by every dispatch method.
     */
    public Map<Class,Object> targetEntryAvtivityMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created translucent and without
        // a title bar, and the relay never shows a screen of its own.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        // Handlers are loaded before registerWxApp because every proxy callback dispatches over
        // this map, so the map must already be filled.
        initTargetEntryActivityRuntime();
        registerWxApp();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    /**
     * Invokes onCreate(Bundle) on each stored handler, found on its class or an ancestor through
     * getMethod. If the lookup fails or the call throws, that handler's stack trace is printed and
     * the loop moves on to the next one.
     */
    private void reflectTargetEntryActivityOnCreate(Bundle savedInstanceState){
        Iterator iterator = targetEntryAvtivityMap.entrySet().iterator();
        Map.Entry<Class, Object> entry;
        while(iterator.hasNext()){
            try {
                entry = (Map.Entry<Class, Object>) iterator.next();
                Class target = entry.getKey();
                Object targetObject = entry.getValue();
                Method m_onCreate = getMethod(target, "onCreate",new Class[]{Bundle.class});
                m_onCreate.setAccessible(true);
                m_onCreate.invoke(targetObject, savedInstanceState);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as the onCreate dispatch, here for onNewIntent(Intent).
     */
    private void reflectTargetEntryActivityOnNewIntent(Intent intent) {
        Object targetObject;
        Map.Entry<Class, Object> entry;
        Iterator iterator = targetEntryAvtivityMap.entrySet().iterator();
        while(iterator.hasNext()){
            try {
                entry = (Map.Entry<Class, Object>) iterator.next();
                Class target = entry.getKey();
                targetObject = entry.getValue();
                Method m_onNewIntent = getMethod(target, "onNewIntent",new Class[]{Intent.class});
                m_onNewIntent.setAccessible(true);
                m_onNewIntent.invoke(targetObject, intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A class that cannot be loaded or has no accessible no-argument constructor throws, is logged
     * and left out, so the map holds only handlers present in this build. The logged size
     * therefore ranges from 0 to 2.
     */
    private void initTargetEntryActivityRuntime() {
        Set<String> classNameSet = getEntryActivity();
        Class<?> target;
        Object targetObject;
        if(classNameSet != null){
            for (String className : classNameSet) {
                try {
                    target= Class.forName(className);
                    targetObject = target.newInstance();
                    MSLog.d(TAG,"tagetEntryActivity:"+target.getName());
                    targetEntryAvtivityMap.put(target,targetObject);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        MSLog.d(TAG,"tagetEntryActivity-size:"+targetEntryAvtivityMap.size());
    }

    private Set<String> getEntryActivity() {
        Set<String> classNameSet = new HashSet<>();
        //腾讯登录微信登录
        classNameSet.add("com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity");
        //灵动微信分享
        classNameSet.add("com.ms.sdk.plugin.wechat.wxapi.ShareWXEntryActivity");
        return classNameSet;
    }

    private void registerWxApp() {
        // The router is asked first; a null or empty reply falls back to the WX_APP_ID key of the
        // ysdkconf.ini asset.
        String wxappid = (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getWxAppID", null);
        MSLog.d(TAG,"通过msSdkConfig获取wxAppId:"+wxappid);
        if(TextUtils.isEmpty(wxappid)){
            wxappid = getWxAppIdFromYsdkconf(this,"ysdkconf.ini","WX_APP_ID","");
            MSLog.d(TAG,"通过msSdkConfig获取wxAppId:"+wxappid);
        }
        // Without an app id from either source, no API object is created and nothing is registered
        // or handled.
        if(!TextUtils.isEmpty(wxappid)){
            try {
                Class WXAPIFactory = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                Method createWXAPI = WXAPIFactory.getMethod("createWXAPI",Context.class,String.class);
                Object wx_api = createWXAPI.invoke(null,this,wxappid);
                // getMethods lists only public methods, inherited ones included, and each one is
                // matched by name alone.
                Method[] methods =  wx_api.getClass().getMethods();
                for (Method method : methods) {
                    // Each method gets its own try block, so an overload whose parameters do not
                    // fit the supplied arguments fails on its own and the scan continues.
                    try {
                        // The implementation class is not public, so its methods are opened first.
                        method.setAccessible(true);
                        if(method.getName().equals("registerApp")){
                            method.invoke(wx_api,wxappid);
                        }
                        if(method.getName().equals("handleIntent")){
                            Class wxApiEventClass = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPIEventHandler");
                            //设置handler 代理
                            WXAPIEventHandlerProxy handlerProxy = new WXAPIEventHandlerProxy();
                            // The proxy is built with this activity's class loader and implements
                            // only the handler interface loaded by name, so nothing here
                            // references that library at compile time.
                            Object obj = Proxy.newProxyInstance(this.getClass().getClassLoader(),new Class[]{wxApiEventClass},handlerProxy);
                            // getIntent returns the intent that launched this activity, which
                            // carries the callback data handleIntent reads.
                            method.invoke(wx_api,this.getIntent(),obj);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public class WXAPIEventHandlerProxy implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            MSLog.d(TAG,"WXAPIEventHandlerProxy:"+method.getName());
            if(method.getName().equals("onReq")){
                reflectReq(args);
            }else if(method.getName().equals("onResp")){
                reflectResp(args);
            }
            return null;
        }
    }

    /**
     * args[0] is the response object passed on to each handler. BaseResp is loaded by name so that
     * onResp(BaseResp) can be looked up through getMethod. For a handler without that method,
     * getMethod returns null, setAccessible then throws, and the exception is caught.
     */
    private void reflectResp(Object[] args) {
        Iterator iterator = targetEntryAvtivityMap.entrySet().iterator();
        while(iterator.hasNext()){
            try {
                Map.Entry<Class, Object> entry = (Map.Entry<Class, Object>) iterator.next();
                Class target = entry.getKey();
                Object targetObject = entry.getValue();
                Class BaseRespClass = Class.forName("com.tencent.mm.opensdk.modelbase.BaseResp");
                Method m_resp = getMethod(target, "onResp",new Class[]{BaseRespClass});
                m_resp.setAccessible(true);
                m_resp.invoke(targetObject,args[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // finish runs once after all handlers, so a single callback closes the relay whether or
        // not any handler succeeded.
        finish();
    }

    /**
     * Mirror of reflectResp for requests: it looks up onReq(BaseReq) on each handler, passes
     * args[0], and then finishes the activity.
     */
    private void reflectReq(Object[] args) {
        Iterator iterator = targetEntryAvtivityMap.entrySet().iterator();
        while(iterator.hasNext()){
            try {
                Map.Entry<Class, Object> entry = (Map.Entry<Class, Object>) iterator.next();
                Class target = entry.getKey();
                Object targetObject = entry.getValue();
                Class BaseReqClass = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");
                Method m_req = getMethod(target, "onReq",new Class[]{BaseReqClass});
                m_req.setAccessible(true);
                m_req.invoke(targetObject,args[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        finish();
    }


    /**
     * Loads the asset as a Properties file and returns the trimmed value of key. It returns an
     * empty string when context is null, the asset cannot be read, or the key is missing or empty.
     * Example: the line "WX_APP_ID=abc  " yields "abc".
     */
    private String getWxAppIdFromYsdkconf(Context context, String filePath, String key, String defvalue) {
        if (context == null) {
            return "";
        }
        String value = "";
        AssetManager asset = null;
        InputStream input = null;
        try {
            Resources resources = context.getResources();
            asset = resources.getAssets();
            input = asset.open(filePath);
            Properties prop = new Properties();
            prop.load(input);

            value = prop.getProperty(key, "");
            if (value == null || value.length() == 0) { // 获取错误
                return "";
            }
            value = value.trim();
        } catch (IOException e) {
            e.printStackTrace();
            value = "";
        } finally {
            // Closing in finally releases the stream on the normal path, the early-return path and
            // the IOException path alike.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
    /**
     * 循环向上转型, 获取类的 DeclaredMethod
     *
     * @param clazz          : 子类
     * @param methodName     : 父类中的方法名
     * @param parameterTypes : 父类中的方法参数类型
     * @return 父类中的方法对象
     */

    public static Method getMethod(Class clazz, String methodName, Class[] parameterTypes) throws Exception {
        // Lookup order: a method declared on clazz itself with any access, then a public one there
        // or inherited, then the same search repeated on the superclass. Example: a non-public
        // onResp declared in a handler's parent fails both lookups on the handler and is found by
        // the recursive call. The result is null once a class with no superclass is reached.
        Method method;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e1) {
                if (clazz.getSuperclass() == null) {
                    return null;
                }
                method = getMethod(clazz.getSuperclass(), methodName, parameterTypes);
            }
        }
        return method;
    }

    /**
     * 循环向上转型, 获取类的 DeclaredField
     *
     * @param clazz     : 子类
     * @param fieldName : 父类中的属性名
     * @return 父类中的属性对象
     */

    public Field getField(Class clazz, String fieldName) {
        // Scans the fields declared on clazz, of any access, for the name and recurses into
        // superclasses when there is no match. It returns the first match found, or null when none
        // exists or an exception occurs.
        Field field = null;
        try {
            Field[] field1list = clazz.getDeclaredFields();
            for (Field candidate : field1list) {
                if (fieldName.equals(candidate.getName())) {
                    field= candidate;
                    break;
                }
            }
            if(field ==null && clazz.getSuperclass() != null){
                field=getField(clazz.getSuperclass(),fieldName);
            }
            return field;
        } catch (Exception e) {
        }
        return field;
    }
}
