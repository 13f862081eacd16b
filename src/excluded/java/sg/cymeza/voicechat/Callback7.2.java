package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class Callback7 implements Callback7Base {
    public final Function1 function;

    public Callback7(Function1 function) {
        this.function = function;
    }

    /**
     * Passes each changed value straight to the wrapped function and discards its result.
     */
    @Override
    public final void onChanged(Object value) {
        int index = AlbumTabFragment.DEFAULT_INDEX;
        function.invoke(value);
    }
}
