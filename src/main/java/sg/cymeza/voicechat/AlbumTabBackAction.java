/*
 * Back-press action for an AlbumTabFragment, shaped as a Kotlin Function0 so it fits wherever a
 * no-argument callback returning Unit is expected.
 */
package sg.cymeza.voicechat;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class AlbumTabBackAction implements Function0<Unit> {
    public final AlbumTabFragment fragment;

    public AlbumTabBackAction(AlbumTabFragment albumTabFragment) {
        this.fragment = albumTabFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        ComponentActivity activity = this.fragment.getActivity();
        // getActivity gives null once the fragment is detached; the call then does nothing and
        // still returns Unit.
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
