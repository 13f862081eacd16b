/*
 * Click handler that asks the clip activity to select a fixed 9:16 ratio for the bound clip item.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.widget.clip.PictureClipActivity;

public final class ClipRatioClickListener implements View.OnClickListener {
    
    public final PictureClipActivity activity;
    public final ItemPictureTextBinding clipInfo;
    
    public ClipRatioClickListener(PictureClipActivity pictureClipActivity, ItemPictureTextBinding itemPictureTextBinding) {
        this.activity = pictureClipActivity;
        this.clipInfo = itemPictureTextBinding;
    }
    
    @Override
    public final void onClick(View view) {
        int mode = PictureClipActivity.DEFAULT_ID;
        PictureClipActivity clipActivity = this.activity;
        // 9 / 16 = 0.5625; float division keeps the fraction that integer division would drop.
        float ratio = 9.0F / 16.0F;
        clipActivity.selectRatio(ratio, this.clipInfo);
    }
}
