/*
 * A Kotlin no-argument callback that asks an AlbumTabFragment to update its album list visibility,
 * then returns Unit. It holds the fragment for as long as the callback is kept.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class RefreshAlbumAction implements Function0 {
    public final AlbumTabFragment fragment;

    public RefreshAlbumAction(AlbumTabFragment albumTabFragment) {
        this.fragment = albumTabFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.updateAlbumListVisibility();
        return Unit.INSTANCE;
    }
}
