/*
 * A Function0 whose caseId selects the default to build. Case 0 gives a new empty ArrayList, case
 * 1 gives the chat buffer load count, and any other id gives a new empty SparseArray. Each
 * invocation builds a fresh object, so callers never share the returned list or array.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.information.UserInfoCollectActivity;
import sg.dalvadex.live.widget.bar.CommonBar;

public final class DefaultValueProvider implements Function0 {
    public final int caseId;

    public DefaultValueProvider(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0: {
                // Reading the static field makes sure the owning class is initialized
                int pageIndex = UserInfoCollectActivity.DEFAULT_PAGE_INDEX;
                return new ArrayList();
            }
            case 1: {
                kotlin.Lazy chatConfig = ChatConfig2.limit;
                // The configured count is read on each call rather than cached here.
                int loadCount = SettingsStore.INSTANCE.getChatBufferLoadCount();
                // Only counts from 1 to 199 are kept. For example, 50 is returned as is, while 0,
                // -3 or 200 are logged and replaced by 0.
                if (1 <= loadCount && loadCount < 200) {
                    LogHelper3.logWithValue("loadCount ", loadCount, "chatBuffer");
                } else {
                    AppLog.v("chatBuffer", "loadCount 0 (config=" + loadCount + ")");
                    loadCount = 0;
                }
                return Integer.valueOf(loadCount);
            }
            default: {
                // Like case 0, the value is read only so that CommonBar is loaded. The number
                // itself is unused.
                int defaultValue = CommonBar.DEFAULT_VALUE;
                return new SparseArray();
            }
        }
    }
}
