/*
 * Returns the package that owns the app's R.string.g9 resource, falling back to the context's own
 * package name when that resource can't be found.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcePackageHelper {
    public static String getResourcePackage(Context context) {
        try {
            return context.getResources().getResourcePackageName(R.string.g9);
        } catch (Resources.NotFoundException unused) {
            return context.getPackageName();
        }
    }
}
