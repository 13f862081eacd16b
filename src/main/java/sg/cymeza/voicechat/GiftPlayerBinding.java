package sg.cymeza.voicechat;

import android.view.View;
import com.opensource.svgaplayer.control.CommonSvgaView;
import com.tencent.qgame.animplayer.AnimView;
import sg.ixvalin.live.image.YYImageView;

/** View binding. */
public final class GiftPlayerBinding implements ViewBinding3 {
    public final View rootView;
    public final AnimView animView;
    public final YYImageView ivGift;
    public final CommonSvgaView ivSvga;

    public GiftPlayerBinding(View rootView, AnimView animView, YYImageView ivGift, CommonSvgaView ivSvga) {
        this.rootView = rootView;
        this.animView = animView;
        this.ivGift = ivGift;
        this.ivSvga = ivSvga;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GiftPlayerBinding bind(View root) {
        AnimView animView = BindingViews.require(R.id.animView, root);
        YYImageView ivGift = BindingViews.require(R.id.iv_gift, root);
        CommonSvgaView ivSvga = BindingViews.require(R.id.iv_svga, root);
        return new GiftPlayerBinding(root, animView, ivGift, ivSvga);
    }
}
