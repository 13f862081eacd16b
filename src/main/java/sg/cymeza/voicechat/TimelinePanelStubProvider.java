/*
 * Supplies the timeline activity's two gift panel ViewStubs, the main one and the more one.
 */
package sg.cymeza.voicechat;

import android.view.ViewStub;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class TimelinePanelStubProvider implements PanelStubProvider {
    public final TimelineActivity activity;

    public TimelinePanelStubProvider(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewStub getStub() {
        // The lookup repeats on every call, since nothing is cached; the cast assumes the id still
        // refers to a ViewStub.
        return (ViewStub) this.activity.findViewById(R.id.gift_panel_view);
    }

    @Override
    public final ViewStub getMoreStub() {
        return (ViewStub) this.activity.findViewById(R.id.gift_more_panel_view);
    }
}
