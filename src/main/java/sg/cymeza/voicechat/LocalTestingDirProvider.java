/*
 * Provides a File inside the app's external files directory, named by the local_testing_dir
 * manifest meta-data entry, taking the Context from the delegate; it returns null when the
 * package, its meta-data or that key is missing.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import java.io.File;

public final class LocalTestingDirProvider implements ValueProvider5 {
    public ValueProvider5 delegate;

    @Override
    public final Object getResult() {
        // The delegate provides the application context.
        Context context = (Context) delegate.getResult();
        if (context == null) {
            // A null context raises an exception, unlike the missing meta-data cases below, which
            // return null.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }

        BaseBundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (metaData == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        String dirName = metaData.getString("local_testing_dir");
        if (dirName != null) {
            // If getExternalFilesDir(null) returns null, File treats dirName as a path on its own.
            return new File(context.getExternalFilesDir(null), dirName);
        }
        return null;
    }
}
