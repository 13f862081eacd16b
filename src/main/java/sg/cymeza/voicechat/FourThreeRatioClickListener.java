package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.widget.clip.PictureClipActivity;

/** Selects the fixed 4:3 crop ratio on the clip screen. */
public final class FourThreeRatioClickListener implements View.OnClickListener {

    public final PictureClipActivity activity;
    public final ItemPictureTextBinding item;

    public FourThreeRatioClickListener(PictureClipActivity activity, ItemPictureTextBinding item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        activity.selectRatio(4.0F / 3.0F, item);
    }
}
