/*
 * Two-argument Kotlin function that handles gift panel switch events. Each event is logged with
 * its toString; when the panel's view exists and the event is SwitchItemDefault, the view switches
 * to gift item 0, 0.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;
import sg.dalvadex.live.gift.newpanel.GiftPanelView;
import sg.dalvadex.live.gift.newpanel.SwitchItem;

public final class GiftEventHandler implements Function2 {
    public final GiftPanelComponent panel;

    public GiftEventHandler(GiftPanelComponent panel) {
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SwitchItem event = (SwitchItem) obj;
        CoroutineCallback continuation = (CoroutineCallback) obj2;

        GiftPanelComponent panel = this.panel;
        StringBuilder sb = new StringBuilder("handleInnerEvent: e=");
        sb.append(event);
        LogFacade.info("gift_tag_Panel", sb.toString());
        GiftPanelView view = panel.panelView;
        // With no view the event is only logged; other SwitchItem kinds are logged and otherwise
        // ignored.
        if (view != null) {
            if (event instanceof SwitchItem.SwitchItemDefault) {
                view.switchToGiftItem(0, 0);
            }
        }
        // Returns null, not Unit, to the caller.
        return null;
    }
}
