/*
 * Derives the application context from a given context while keeping that context's device id on
 * API 34 and up and its attribution tag on API 30 and up. The two nested helpers hold the direct
 * Context calls, and resolveContext reaches them only from its version-checked branches.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class ContextResolver {
    public static final class DeviceIdHelper {
        public static int getDeviceId(Context context) {
            return context.getDeviceId();
        }

        public static Context createDeviceContext(Context context, int deviceId) {
            return context.createDeviceContext(deviceId);
        }
    }

    public static final class AttributionTagHelper {
        public static String getAttributionTag(Context context) {
            return context.getAttributionTag();
        }

        public static Context createAttributionContext(Context context, String attributionTag) {
            return context.createAttributionContext(attributionTag);
        }
    }

    public static Context resolveContext(Context context) {
        Context resolvedContext = context.getApplicationContext();
        // On API 34 and up the device id is matched first and control then falls through to the
        // tag check; on API 30 to 33 only the tag is matched; below 30 the plain application
        // context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int contextDeviceId = DeviceIdHelper.getDeviceId(context);
            int appContextDeviceId = DeviceIdHelper.getDeviceId(resolvedContext);
            // A new device context is made only when the ids differ, so a matching application
            // context is reused as is.
            if (contextDeviceId != appContextDeviceId) {
                resolvedContext = DeviceIdHelper.createDeviceContext(resolvedContext, contextDeviceId);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return resolvedContext;
        }

        String contextAttributionTag = AttributionTagHelper.getAttributionTag(context);
        String appContextAttributionTag = AttributionTagHelper.getAttributionTag(resolvedContext);
        // Objects.equals counts two null tags as equal, so when neither context has a tag no
        // attribution context is created.
        if (!Objects.equals(contextAttributionTag, appContextAttributionTag)) {
            resolvedContext = AttributionTagHelper.createAttributionContext(resolvedContext, contextAttributionTag);
        }

        return resolvedContext;
    }
}
