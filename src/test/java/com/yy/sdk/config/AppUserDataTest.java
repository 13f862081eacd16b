package com.yy.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stored profile (appuser.dat) keeps each setting across a restart, and clear() drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUserDataTest {
    @Test
    public void theOfficialNotificationSettingIsStoredAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        AppUserData data = new AppUserData(context);
        data.mNotificationOfficialType = "1";
        data.save();
        assertEquals("1", new AppUserData(context).mNotificationOfficialType);

        data.clear();
        assertNull(new AppUserData(context).mNotificationOfficialType);
    }
}
