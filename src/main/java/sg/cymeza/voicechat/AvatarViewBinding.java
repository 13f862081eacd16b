package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import sg.dalvadex.live.imchat.widget.TextureVideoView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class AvatarViewBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivAvatar;
    public final YYNormalImageView ivAvatarEyes;
    public final ImageView ivAvatarEyesMask;
    public final ImageView ivBackground;
    public final TextureVideoView videoAvatarEyes;

    public AvatarViewBinding(View rootView, ImageView ivAvatar, YYNormalImageView ivAvatarEyes, ImageView ivAvatarEyesMask, ImageView ivBackground, TextureVideoView videoAvatarEyes) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivAvatarEyes = ivAvatarEyes;
        this.ivAvatarEyesMask = ivAvatarEyesMask;
        this.ivBackground = ivBackground;
        this.videoAvatarEyes = videoAvatarEyes;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AvatarViewBinding bind(View root) {
        ImageView ivAvatar = BindingViews.require(R.id.iv_avatar, root);
        YYNormalImageView ivAvatarEyes = BindingViews.require(R.id.iv_avatar_eyes, root);
        ImageView ivAvatarEyesMask = BindingViews.require(R.id.iv_avatar_eyes_mask, root);
        ImageView ivBackground = BindingViews.require(R.id.iv_background, root);
        TextureVideoView videoAvatarEyes = BindingViews.require(R.id.video_avatar_eyes, root);
        return new AvatarViewBinding(root, ivAvatar, ivAvatarEyes, ivAvatarEyesMask, ivBackground, videoAvatarEyes);
    }
}
