package sg.cymeza.voicechat;

import sg.dalvadex.live.outLet.GiftLet;

/** No-op callback of the tab gift list fetch (GiftLet.fetchTabGiftList); subclasses add what they need. */
public class EmptyGiftListener implements GiftLet.TabGiftCallback {
}
