package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class AlbumRefreshAction implements Function0<Unit> {
    public final AlbumTabFragment fragment;

    public AlbumRefreshAction(AlbumTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // Returns Unit to meet the Kotlin Function0 contract.
        fragment.updateAlbumListVisibility();
        return Unit.INSTANCE;
    }
}
