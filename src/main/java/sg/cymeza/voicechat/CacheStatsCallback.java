package sg.cymeza.voicechat;

import android.widget.Toast;
import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.dalvadex.live.debugtool.view.CacheCleanNewToolsActivity;

/**
 * Storage report of the new cache-clean tools (btn_show_storage_dialog): the report is shown in a
 * cancelable dialog on the UI thread, a failure as a toast.
 */
public final class CacheStatsCallback implements StringCallback2 {
    public final CacheCleanNewToolsActivity activity;

    public CacheStatsCallback(CacheCleanNewToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccepted(String report) {
        MainHandler2.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            DialogBuilder builder = new DialogBuilder(activity, "CacheStats");
            builder.setTitle("存储空间数据");
            builder.message(report);
            builder.cancelableSet = true;
            builder.cancelable = true;
            builder.canceledOnTouchOutsideSet = true;
            builder.canceledOnTouchOutside = true;
            builder.build().show(activity.getSupportFragmentManager());
        });
    }

    @Override
    public final void onRejected(String error) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, "获取失败，错误信息：" + error);
    }
}
