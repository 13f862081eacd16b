package sg.cymeza.voicechat;

import android.app.NotificationManager;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.information.dialog.BirthdayInfoDialog;

/**
 * Every invoke creates a new value. Any kind outside 0..5 falls to the default and yields a
 * NativeBlurStrategy.
 */
public final class LazyInitFactory implements Function0 {
    public final int kind;

    public LazyInitFactory(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DefaultHolder();
            case 1:
                return BirthdayInfoDialog.newInstance();
            case 2:
                return new AppExitReporter.DebugInfoSource();
            case 3:
                // Reflective access to NotificationManager's "sService" field. Any failure returns
                // null instead of throwing, so callers must handle null.
                try {
                    AccessibleObject declaredField = NotificationManager.class.getDeclaredField("sService");
                    declaredField.setAccessible(true);
                    return declaredField;
                } catch (Throwable unused) {
                    return null;
                }
            case 4:
                return new HashMap();
            case 5:
                return new android.os.HandlerThread("uiHandlerThread");
            default:
                return new NativeBlurStrategy();
        }
    }
}
