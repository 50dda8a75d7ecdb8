package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ms.sdk.api.MSLDSDK;

import org.junit.Test;

import java.util.Arrays;

public class InitTest extends PluginTestBase {

    @Test
    public void initSdkAnswersAndAsksForTheUpdateCheck() {
        SDKBridgeUtil.InitSDK(callBack);

        assertEquals(Arrays.asList("0|init success|init success"), answers);
        assertEquals(Arrays.asList("initSDK", "update/update"), routes().subList(routes().indexOf("initSDK"), routes().size()));
    }
}
