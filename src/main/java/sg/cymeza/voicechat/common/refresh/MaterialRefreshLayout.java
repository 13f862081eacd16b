/*
 * Refresh layout preset with a circular progress controller. It wraps simple listeners in an
 * adapter and routes refresh and load-more state changes through the UI-thread helper.
 */
package sg.cymeza.voicechat.common.refresh;

import android.content.Context;
import android.util.AttributeSet;

import sg.cymeza.voicechat.ThreadUtils2;

public class MaterialRefreshLayout extends CommonSwipeRefreshLayout {

    public MaterialRefreshLayout(Context context, AttributeSet set) {
        super(context, set);
        setRefreshProgressController(new CircleProgressController(context));
    }

    public final void setSimpleRefreshListener(final SimpleRefreshListener listener) {
        super.setRefreshListener(new SimpleRefreshListenerAdapter(listener));
    }

    @Override
    public final void setLoadingMore(final boolean loadingAction) {
        // The parent's setter is not called directly but handed to ThreadUtils2.runOnUiThread as a
        // lambda; setRefreshing does the same.
        ThreadUtils2.runOnUiThread(() -> MaterialRefreshLayout.super.setLoadingMore(loadingAction));
    }

    @Override
    public final void setRefreshing(final boolean refreshAction) {
        ThreadUtils2.runOnUiThread(() -> MaterialRefreshLayout.super.setRefreshing(refreshAction));
    }
}
