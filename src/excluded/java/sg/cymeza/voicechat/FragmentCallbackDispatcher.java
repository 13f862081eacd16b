package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.room.detail.RoomDetailDialog;
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment;
import sg.dalvadex.live.search.SearchActivity;

public final class FragmentCallbackDispatcher implements ResultConsumer {
    public final int kind;
    public final Function1 callback;

    public FragmentCallbackDispatcher(final int kind, final Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * kind is fixed at construction. Kind 0 goes through RoomDetailDialog.invokeInitDataBind; 1
     * and every other value pass the result straight to callback.
     */
    @Override
    public final void onResult(final Object o) {
        final int kind = this.kind;
        final Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                RoomDetailDialog.invokeInitDataBind(callback, o);
                break;
            }
            case 1: {
                final int defaultFlag = LiveVideoPrepareFragment.DEFAULT_FLAG;
                callback.invoke(o);
                break;
            }
            default: {
                final int defaultEnterFrom = SearchActivity.DEFAULT_ENTER_FROM;
                callback.invoke(o);
                break;
            }
        }
    }

}
