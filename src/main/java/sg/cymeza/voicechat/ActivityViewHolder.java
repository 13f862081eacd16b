package sg.cymeza.voicechat;

import android.view.View;
import android.view.Window;

import sg.dalvadex.live.LiveVideoBaseActivity;

public final class ActivityViewHolder {
    public final View contentView;
    public boolean dismissed;
    public BooleanCallback listener;
    public final Window window;
    public boolean attached;
    /** The global layout listener (built once) that re-checks the window after every layout, e.g. a fold or split. */
    public final kotlin.Lazy lazyValue = kotlin.LazyKt.lazy(() -> new LayoutChangeListener());

    /**
     * A null activity leaves both contentView and window null, so users must check them before
     * use.
     */
    public ActivityViewHolder(LiveVideoBaseActivity liveVideoBaseActivity) {
        this.contentView = liveVideoBaseActivity != null ? liveVideoBaseActivity.findViewById(android.R.id.content) : null;
        this.window = liveVideoBaseActivity != null ? liveVideoBaseActivity.getWindow() : null;
    }

    /**
     * After each layout, marks the holder dismissed while its activity is in multi-window mode and
     * tells the listener, which hides or re-lays the game enlarge button.
     */
    public final class LayoutChangeListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            View content = contentView;
            if (content == null) {
                return;
            }
            android.content.Context context = content.getContext();
            dismissed = context instanceof android.app.Activity && ((android.app.Activity) context).isInMultiWindowMode();
            BooleanCallback callback = listener;
            if (callback != null) {
                callback.onResult(dismissed);
            }
        }
    }
}
