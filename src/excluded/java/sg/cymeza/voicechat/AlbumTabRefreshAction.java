package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

/**
 * No-argument callback that refreshes the fragment's album tab. It returns Unit as a
 * Unit-returning Kotlin lambda must.
 */
public final class AlbumTabRefreshAction implements Function0 {
    public final AlbumTabFragment fragment;

    public AlbumTabRefreshAction(AlbumTabFragment albumTabFragment) {
        this.fragment = albumTabFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.refreshTabSafely();
        return Unit.INSTANCE;
    }
}
