package sg.cymeza.voicechat;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailActivity;

/**
 * Opens the detail screen for the post at index in items, and always returns Unit.
 */
public final class OpenPostDetailAction implements Function0<Object> {

    public final Fragment fragment;
    public final List items;
    public final int index;

    public OpenPostDetailAction(Fragment fragment, ArrayList items, int index) {
        this.fragment = fragment;
        this.items = items;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Context ctx = fragment.getContext();
        // Without a context nothing happens and items is never read. A bad index or a
        // non-ImagePostItemData element only throws when a context exists.
        if (ctx != null) {
            PostDetailActivity.Starter.start(
                    ctx,
                    ((ListItemData.ImagePostItemData) items.get(index)).getPost(),
                    "2");
        }
        return Unit.INSTANCE;
    }
}
