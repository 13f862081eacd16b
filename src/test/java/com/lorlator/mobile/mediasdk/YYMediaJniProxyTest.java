package com.lorlator.mobile.mediasdk;

import static org.junit.Assert.assertEquals;

import com.lorlator.mobile.audio.LorlaTorData;
import com.lorlator.mobile.util.SdkEnvironment;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YYMediaJniProxyTest {
    /** The record/play start order that a call config set is kept with the media params. */
    @Test
    public void theCallConfigsStartOrderIsStoredWithTheMediaParams() {
        LorlaTorData.init(RuntimeEnvironment.getApplication());
        SdkConfigFieldsKt.setOrderModeRecordPlay(SdkEnvironment.CONFIG, 2);
        new YYMediaJniProxy().onMediaParams(new int[0], new int[0]);
        assertEquals("2", new String(LorlaTorData.inst().get("order_mode_record_play"), StandardCharsets.UTF_8));
    }
}
