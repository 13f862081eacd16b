package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Configuration;

/** Device-info collector "ui": the UI mode, font scale, locale and layout direction of the configuration. */
public final class UiInfoCollector extends BaseSensorTask {
    public UiInfoCollector(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        Configuration config = context.getResources().getConfiguration();
        put((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES, "nightMode");
        put(config.fontScale, "fontScale");
        put(String.valueOf(config.getLocales().get(0)), "locale");
        put(config.getLayoutDirection(), "layoutDirection");
        put(config.smallestScreenWidthDp, "smallestWidthDp");
    }
}
