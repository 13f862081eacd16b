/*
 * Asks once per process for the notification permission, using the activity currently on top.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import java.util.List;

public final class PermissionHelper2 {
    public static final PermissionHelper2 INSTANCE = new PermissionHelper2();
    public static boolean enabled;
    public static boolean requested;
    /** Set while the next home resume should check the location permission. */
    public static boolean CHECK_RESUME = true;

    public static void requestNotificationPermission2() {
        // requested is set before any check, so a call that finds the permission already held or
        // no visible activity still blocks every later attempt.
        if (requested) {
            return;
        }
        requested = true;
        // A state of 1 is treated as already granted, as the log line says, and ends the request.
        if (NotificationUtils.getNotificationPermissionState(AppContext2.get()) == 1) {
            LogFacade.info("PermissionHelper", "requestNotificationPermission() hasPermissions");
            return;
        }
        CompatBaseActivity topLifecycleObserver = CompatBaseActivity.getCurrent();
        YYLog.info("PermissionHelper", "requestNotificationPermission() topVisibleActivity:" + topLifecycleObserver);
        if (topLifecycleObserver == null) {
            return;
        }
        MultiActionLambda multiAction = new MultiActionLambda(1);
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older systems go
        // straight to the action with TRUE; newer ones feed the request result to it through the
        // callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RxPermissionsRequester requester = new RxPermissionsRequester(topLifecycleObserver);
            String permission = "android.permission.POST_NOTIFICATIONS";
            rx.Observable permissionResult = requester.request(permission);
            RoomCallback callback = new RoomCallback(new MultiActionCallback(multiAction, 6), 1);
            permissionResult.subscribe(callback);
        } else {
            multiAction.invoke(Boolean.TRUE);
        }
    }
}
