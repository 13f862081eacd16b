/*
 * Starts a debug-tools settings activity from the context found for the given view. The activity
 * class is loaded by name at run time. If there is no context, or the class cannot be loaded or
 * started, nothing happens.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;


/**
 * 打开调试工具设置页面；页面类不存在时静默忽略
 */
public final class DebugToolsOpener {

    public final View anchorView;

    public DebugToolsOpener(ImageView imageView) {
        anchorView = imageView;
    }

    public void perform() {
        // Both catch blocks swallow every failure, so perform never throws to its caller.
        try {
            Context context = ViewUtils2.findContext(anchorView);
            if (context != null) {
                try {
                    Class activityClass = Class.forName("sg.dalvadex.live.debugtool.setting.view.DebugToolsSettingActivity");
                    context.startActivity(new Intent(context, activityClass));
                } catch (Throwable ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }
}
