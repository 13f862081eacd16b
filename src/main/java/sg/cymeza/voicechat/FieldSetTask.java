/*
 * Runnable that writes a preset value into a reflected field on a target object, and on success
 * records TRUE under the ActivityManagerHookQ key in CrashProtectionModule.hookResults.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Field;

import sg.dalvadex.live.performance.crash.CrashProtectionModule;

/**
 * Sets a reflected field value on its target object.
 */
public final class FieldSetTask implements Runnable {

    public final Field field;
    public final Object target;
    public final Object value;

    public FieldSetTask(Field field, Object target, Object value) {
        this.field = field;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        Field field = this.field;
        Object target = this.target;
        Object newValue = this.value;
        try {
            // An IllegalAccessException is only logged and writes no success entry; other
            // exceptions, such as IllegalArgumentException for a mismatched target or value,
            // escape run.
            field.set(target, newValue);
            CrashProtectionModule.hookResults.put("ActivityManagerHookQ", Boolean.TRUE);
        } catch (IllegalAccessException e) {
            YYLog.error("ActivityManagerHookQ", "set IActivityTaskManagerSingleton " + e.getMessage());
        }
    }
}
