/*
 * When an activity is visible, not counting a lone deep-link activity, asks the
 * NotificationCallback service to cancel; otherwise only logs.
 */
package sg.cymeza.voicechat;

public final class PushVisibilityCheck implements Runnable {

    @Override
    public final void run() {
        int createdCount = CompatBaseActivity.createdActivityCount;
        boolean hasActivityVisible;
        // No created activity means nothing is visible. With exactly one, it counts only if
        // DeepLinkUtil.canHandleDeepLink rejects it. Two or more always count.
        if (createdCount > 0) {
            if (createdCount == 1) {
                CompatBaseActivity resumedActivity = CompatBaseActivity.getCurrent();
                if (DeepLinkUtil.canHandleDeepLink(resumedActivity)) {
                    hasActivityVisible = false;
                } else {
                    hasActivityVisible = true;
                }
            } else {
                hasActivityVisible = true;
            }
        } else {
            hasActivityVisible = false;
        }

        if (hasActivityVisible) {
            YYLog.info("PushBridgeUtils", "AppUtils.hasActivityVisibleIgnoreDeepLinkActivity()");
            // The service is looked up once and cached in GlobalHolder.instance. A null lookup is
            // retried on the next run.
            if (GlobalHolder.instance == null) {
                GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback.class);
            }
            NotificationCallback service = GlobalHolder.instance;
            if (service != null) {
                service.onCancel();
            }
        } else {
            YYLog.info("PushBridgeUtils", "AppUtils.hasActivityVisibleIgnoreDeepLinkActivity() not");
        }
    }
}
