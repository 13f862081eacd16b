/*
 * Kotlin Function0 that, when invoked, calls handleClickDone on the captured AlbumTabFragment and
 * returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class AlbumRefreshAction2 implements Function0 {
    public final AlbumTabFragment fragment;

    public AlbumRefreshAction2(AlbumTabFragment albumTabFragment) {
        this.fragment = albumTabFragment;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = AlbumTabFragment.defaultIndex;
        // Runs on whichever thread invokes the function.
        this.fragment.handleClickDone();
        return Unit.INSTANCE;
    }
}
