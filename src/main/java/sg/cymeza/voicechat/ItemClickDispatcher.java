package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.widget.clip.PictureClipActivity;

/** Click handler of the clip screen's ratio items, by kind; kind 1 selects the 3:4 ratio. */
public final class ItemClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final PictureClipActivity activity;
    public final ItemPictureTextBinding item;

    public ItemClickDispatcher(int kind, PictureClipActivity activity, ItemPictureTextBinding item) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            activity.selectRatio(3.0F / 4.0F, item);
        }
    }
}
