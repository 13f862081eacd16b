/*
 * Handles accepted and rejected string results for CacheCleanOldToolsActivity: acceptance posts a
 * dialog runnable carrying the string to the UI thread, and rejection shows a short toast with the
 * error text appended.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;

public final class CacheCleanCallback2 implements StringCallback2 {
    public final CacheCleanOldToolsActivity activity;

    public CacheCleanCallback2(CacheCleanOldToolsActivity CacheCleanOldToolsActivity2) {
        this.activity = CacheCleanOldToolsActivity2;
    }

    @Override
    public final void onAccepted(String str) {
        MainHandler2.runOnUiThread(new CacheSuccessDialogRunnable(this, str));
    }

    @Override
    public final void onRejected(String str) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, "获取失败，错误信息：" + str);
    }
}
