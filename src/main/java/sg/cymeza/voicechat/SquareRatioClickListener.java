package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.widget.clip.PictureClipActivity;

/** Selects the fixed 1:1 crop ratio on the clip screen. */
public final class SquareRatioClickListener implements View.OnClickListener {

    public final PictureClipActivity activity;
    public final ItemPictureTextBinding item;

    public SquareRatioClickListener(PictureClipActivity activity, ItemPictureTextBinding item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        activity.selectRatio(1.0F, item);
    }
}
