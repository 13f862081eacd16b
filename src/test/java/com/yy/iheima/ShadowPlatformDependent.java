package com.yy.iheima;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads the Android API level by loading android.os.Build$VERSION through the JVM's system class
 * loader. Under Robolectric that loader is the test class path's, outside the sandbox: its plain android-all
 * Build cannot initialize (SystemProperties.native_get has no native there), the Error escapes Rx's catch, and
 * every Rx scheduler fails to start. Answers with the sandbox's own API level, as a device would.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
