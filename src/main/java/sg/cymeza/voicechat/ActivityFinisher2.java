/*
 * Handles activity lifecycle messages by pulling an IBinder token out of the message object
 * through reflection and asking the system activity manager to finish that activity. The start
 * message reads a field named token; resume, pause and stop read a field named arg1. Reflective
 * failures are swallowed, so a message object without the field, or a platform without
 * ActivityManagerNative, finishes nothing and raises nothing.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityFinisher2 implements MessageHandler2 {
    @Override // sg.cymeza.voicechat.MessageHandler2
    public void onResumeActivityMessage(Message msg) {
        finishFromArg1(msg);
    }

    @Override // sg.cymeza.voicechat.MessageHandler2
    public void onStartActivityMessage(Message msg) {
        try {
            Class<?> objectClass = msg.obj.getClass();
            Field token = objectClass.getDeclaredField("token");
            token.setAccessible(true);

            IBinder iBinder = (IBinder) token.get(msg.obj);
            finishActivity(iBinder);
        } catch (Exception e) {
            // Reflection failures are ignored.
        }
    }

    @Override // sg.cymeza.voicechat.MessageHandler2
    public void onPauseActivityMessage(Message msg) {
        finishFromArg1(msg);
    }

    @Override // sg.cymeza.voicechat.MessageHandler2
    public void onStopActivityMessage(Message msg) {
        finishFromArg1(msg);
    }

    public static void finishFromArg1(Message msg) {
        try {
            // getDeclaredField sees only fields declared on the object's exact class, not
            // inherited ones; a null obj also throws here and is swallowed.
            Field arg1Field = msg.obj.getClass().getDeclaredField("arg1");
            arg1Field.setAccessible(true);

            IBinder iBinder = (IBinder) arg1Field.get(msg.obj);
            finishActivity(iBinder);
        } catch (Throwable th) {
            // Any failure here is ignored.
        }
    }

    public static void finishActivity(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> nativeClass = Class.forName("android.app.ActivityManagerNative");
        Object activityManager = nativeClass.getDeclaredMethod("getDefault", new Class[0]).invoke(null, new Object[0]);
        Class<?> managerClass = activityManager.getClass();

        // Looks up finishActivity(IBinder, int, Intent, int) declared on the manager's runtime
        // class and calls it with result code 0, no result data and flag 0.
        Method method = managerClass.getDeclaredMethod("finishActivity", IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE);
        method.invoke(activityManager, iBinder, 0, null, 0);
    }
}
