package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.props.PropInfoBean;

/** Receives the prop a user taps in a page of the gift panel's props tab, with its position in that page. */
public interface PropsPanelListener {
    void select(PropInfoBean prop, int position);
}
