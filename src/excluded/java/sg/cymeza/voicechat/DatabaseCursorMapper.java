package sg.cymeza.voicechat;

import android.database.Cursor;
import android.util.Base64;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;

import java.util.ArrayList;

public final class DatabaseCursorMapper implements FeatureManager.z, EventStore.CursorFunction {
    /**
     * ("id", 3, "=", 42L) gives "id3=42".
     */
    public static StringBuilder buildSummary(String prefix, int number, String separator, long value) {
        return new StringBuilder(prefix).append(number).append(separator).append(value);
    }

    /**
     * Reads every remaining row from the cursor's current position. Column 1 is the backend name,
     * 2 the priority value and 3 the Base64 extras, where null means no extras. Column 0 is not
     * read, and the cursor is left open.
     */
    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            AutoValueTransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
            String string = cursor.getString(3);
            builder.extras = string == null ? null : Base64.decode(string, 0);
            list.add(builder.build());
        }
        return list;
    }

    @Override
    public void w(boolean enabled) {
        if (enabled) {
            FeatureSettingsHolder holder = FeatureSettingsHolder.INSTANCE;
            if (!CrashShieldUtil.isShielded(FeatureSettingsHolder.class)) {
                try {
                    FeatureSettingsHolder instance = FeatureSettingsHolder.INSTANCE;
                    instance.getClass();
                    if (!CrashShieldUtil.isShielded(instance)) {
                        try {
                            FetchedAppSettingsManager manager = FetchedAppSettingsManager.z_4;
                            FacebookSdkVersion appSettings = FetchedAppSettingsManager.b(AppContextHolder3.getApplicationId(), false);
                            if (appSettings != null) {
                                FeatureSettingsHolder.versionString = appSettings.versionString;
                            }
                        } catch (Throwable th) {
                            CrashShieldUtil.recordCrash(th, instance);
                        }
                    }
                    if (FeatureSettingsHolder.versionString != null) {
                        FeatureSettingsHolder.enabled = true;
                        return;
                    }
                } catch (Throwable th2) {
                    CrashShieldUtil.recordCrash(th2, FeatureSettingsHolder.class);
                }
            }
        }
    }
}
