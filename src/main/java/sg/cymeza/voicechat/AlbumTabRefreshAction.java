package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

/**
 * The done button of the album bottom bar: hands over the selection. It returns Unit as a
 * Unit-returning Kotlin lambda must.
 */
public final class AlbumTabRefreshAction implements Function0<Unit> {
    public final AlbumTabFragment fragment;

    public AlbumTabRefreshAction(AlbumTabFragment albumTabFragment) {
        this.fragment = albumTabFragment;
    }

    @Override
    public final Unit invoke() {
        this.fragment.handleClickDone();
        return Unit.INSTANCE;
    }
}
