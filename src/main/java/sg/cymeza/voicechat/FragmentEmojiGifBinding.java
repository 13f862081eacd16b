package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding. */
public final class FragmentEmojiGifBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentEmojiGifBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentEmojiGifBinding bind(View root) {
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new FragmentEmojiGifBinding((FrameLayout) root, recyclerView);
    }
}
