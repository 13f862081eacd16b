/*
 * Supplies the gift panel and gift more-panel ViewStubs from a CallActivity. Each call looks the
 * id up again on the activity, and nothing is cached.
 */
package sg.cymeza.voicechat;

import android.view.ViewStub;

import sg.dalvadex.live.call.CallActivity;

public final class GiftPanelViewProvider implements PanelStubProvider {
    public final CallActivity activity;

    public GiftPanelViewProvider(CallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final ViewStub getMoreStub() {
        return (ViewStub) this.activity.findViewById(R.id.gift_more_panel_view);
    }

    @Override
    public final ViewStub getStub() {
        return (ViewStub) this.activity.findViewById(R.id.gift_panel_view);
    }
}
