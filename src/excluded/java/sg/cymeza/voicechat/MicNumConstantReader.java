/*
 * Action whose execute reads MultiRoomThemeMicNumFragment.DEFAULT_VALUE into a local and then
 * returns.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment;

public final class MicNumConstantReader implements Action3 {
    @Override
    public final void execute() {
        int defaultValue = MultiRoomThemeMicNumFragment.DEFAULT_VALUE;
    }
}
