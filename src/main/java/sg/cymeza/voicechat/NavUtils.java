/*
 * Finds the parent activity that an activity declares for up navigation and builds an intent for
 * it. The parent name comes from the manifest's parentActivityName attribute, or else from
 * android.support.PARENT_ACTIVITY meta-data. A parent that declares no parent of its own is opened
 * with a main-activity intent; any other parent gets an intent naming only its component.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public final class NavUtils {

    /**
     * Throws NameNotFoundException when componentName or its declared parent is unknown to the
     * package manager; the parent is looked up in componentName's package.
     */
    public static Intent getParentActivityIntentForComponent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(context, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }
    public static Intent getParentActivityIntent(Activity activity) {
        String parentActivityName;
        // The platform's own resolution is tried first; the manifest lookup below is the fallback.
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            parentActivityName = getParentActivityName(activity, activity.getComponentName());
            if (parentActivityName == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        ComponentName componentName = new ComponentName(activity, parentActivityName);
        try {
            if (getParentActivityName(activity, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
            return null;
        }
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName;
        int i = Build.VERSION.SDK_INT;
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, i >= 29 ? 269222528 : i >= 24 ? 787072 : 640);
        if ((parentName = activityInfo.parentActivityName) != null) {
            return parentName;
        }
        if (activityInfo.metaData == null) {
            return null;
        }
        String string = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A name starting with '.' is relative to the context's package, so ".Home" in package
        // "a.b" becomes "a.b.Home".
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }
}
