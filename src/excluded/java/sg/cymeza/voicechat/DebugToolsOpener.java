package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * 打开调试工具设置页面；页面类不存在时静默忽略
 */
public final class DebugToolsOpener implements ClickAction {

    public final View anchorView;

    public DebugToolsOpener(ImageView imageView) {
        anchorView = imageView;
    }

    @Override
    public void perform() {
        try {
            Context context = ViewUtils2.findContext(anchorView);
            if (context != null) {
                Object result;
                try {
                    Result.Companion companion = Result.Companion;
                    Class activityClass = Class.forName("sg.dalvadex.live.debugtool.setting.view.DebugToolsSettingActivity");
                    context.startActivity(new Intent(context, activityClass));
                    result = Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable e) {
                    Result.Companion companion = Result.Companion;
                    result = Result.constructor_impl(ResultKt.createFailure(e));
                }
                Result.box_impl(result);
            }
        } catch (Exception ignored) {
        }
    }
}
