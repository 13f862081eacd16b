/*
 * Records display facts rather than sensor data: isAvailable reports false, no permissions are
 * needed and start does nothing, so all the work happens in stop. stop stores the default
 * display's width and height, the real pixel size from getRealMetrics, and the resource density in
 * dpi.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayInfoCollector extends BaseSensorTask {
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
        Context context = this.context;
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();

        int height = display.getHeight();
        // Written with spaces, as in "1080 * 2160", while realResolution below has none, as in
        // "1080*2340"; anything parsing both keys must accept both forms.
        put(display.getWidth() + " * " + height, "resolution");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
        put(displayMetrics.widthPixels + "*" + displayMetrics.heightPixels, "realResolution");
        put(context.getResources().getDisplayMetrics().densityDpi, "densityDpi");
    }

    public DisplayInfoCollector(Context context, String key) {
        super(context, key);
    }
}
