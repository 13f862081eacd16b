/*
 * Base type for gift panel events, with one default subtype.
 */
package sg.dalvadex.live.gift.newpanel;

public abstract class GiftPanelEvent {

    public static final class GiftPanelEventDefault extends GiftPanelEvent {
    }
}
