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
    public final kotlin.Lazy lazyValue = kotlin.LazyKt.lazy(new DeferredTask8(this, 3));

    /**
     * A null activity leaves both contentView and window null, so users must check them before
     * use.
     */
    public ActivityViewHolder(LiveVideoBaseActivity liveVideoBaseActivity) {
        this.contentView = liveVideoBaseActivity != null ? liveVideoBaseActivity.findViewById(android.R.id.content) : null;
        this.window = liveVideoBaseActivity != null ? liveVideoBaseActivity.getWindow() : null;
    }
}
