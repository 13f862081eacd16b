package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;
import sg.dalvadex.live.widget.RelativeTimeSpanTextView;
import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.ixvalin.live.uicustom.widget.DotView;
import sg.ixvalin.live.widget.SpanCompatTextView;

/** View binding. */
public final class ChatRecordBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView avatarLiveMarker;
    public final YYAvatar chatAvatar;
    public final DrawableSizeTextView flUserGender;
    public final ShapeLinearLayout fortuneContainer;
    public final ImageView ivBgMatchUser;
    public final YYNormalImageView ivCardBg;
    public final YYImageView ivFortune;
    public final YYNormalImageView ivFrame;
    public final ImageView ivNewUser;
    public final ImageView ivOnlineMarker;
    public final SpanCompatTextView tvContent;
    public final TextView tvContentPre;
    public final TextView tvContentStatus;
    public final RelativeTimeSpanTextView tvEventTime;
    public final ShapeTextView tvFortune;
    public final TextView tvName;
    public final DotView unreadNumDot;

    public ChatRecordBinding(ConstraintLayout rootView, YYNormalImageView avatarLiveMarker, YYAvatar chatAvatar, DrawableSizeTextView flUserGender, ShapeLinearLayout fortuneContainer, ImageView ivBgMatchUser, YYNormalImageView ivCardBg, YYImageView ivFortune, YYNormalImageView ivFrame, ImageView ivNewUser, ImageView ivOnlineMarker, SpanCompatTextView tvContent, TextView tvContentPre, TextView tvContentStatus, RelativeTimeSpanTextView tvEventTime, ShapeTextView tvFortune, TextView tvName, DotView unreadNumDot) {
        this.rootView = rootView;
        this.avatarLiveMarker = avatarLiveMarker;
        this.chatAvatar = chatAvatar;
        this.flUserGender = flUserGender;
        this.fortuneContainer = fortuneContainer;
        this.ivBgMatchUser = ivBgMatchUser;
        this.ivCardBg = ivCardBg;
        this.ivFortune = ivFortune;
        this.ivFrame = ivFrame;
        this.ivNewUser = ivNewUser;
        this.ivOnlineMarker = ivOnlineMarker;
        this.tvContent = tvContent;
        this.tvContentPre = tvContentPre;
        this.tvContentStatus = tvContentStatus;
        this.tvEventTime = tvEventTime;
        this.tvFortune = tvFortune;
        this.tvName = tvName;
        this.unreadNumDot = unreadNumDot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChatRecordBinding bind(View root) {
        YYNormalImageView avatarLiveMarker = BindingViews.require(R.id.avatar_live_marker, root);
        YYAvatar chatAvatar = BindingViews.require(R.id.chat_avatar, root);
        DrawableSizeTextView flUserGender = BindingViews.require(R.id.fl_user_gender, root);
        ShapeLinearLayout fortuneContainer = BindingViews.require(R.id.fortuneContainer, root);
        ImageView ivBgMatchUser = BindingViews.require(R.id.iv_bg_match_user, root);
        YYNormalImageView ivCardBg = BindingViews.require(R.id.iv_card_bg, root);
        YYImageView ivFortune = BindingViews.require(R.id.ivFortune, root);
        YYNormalImageView ivFrame = BindingViews.require(R.id.iv_frame, root);
        ImageView ivNewUser = BindingViews.require(R.id.iv_new_user, root);
        ImageView ivOnlineMarker = BindingViews.require(R.id.iv_online_marker, root);
        SpanCompatTextView tvContent = BindingViews.require(R.id.tv_content, root);
        TextView tvContentPre = BindingViews.require(R.id.tv_content_pre, root);
        TextView tvContentStatus = BindingViews.require(R.id.tv_content_status, root);
        RelativeTimeSpanTextView tvEventTime = BindingViews.require(R.id.tv_event_time, root);
        ShapeTextView tvFortune = BindingViews.require(R.id.tvFortune, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        DotView unreadNumDot = BindingViews.require(R.id.unread_num_dot, root);
        return new ChatRecordBinding((ConstraintLayout) root, avatarLiveMarker, chatAvatar, flUserGender, fortuneContainer, ivBgMatchUser, ivCardBg, ivFortune, ivFrame, ivNewUser, ivOnlineMarker, tvContent, tvContentPre, tvContentStatus, tvEventTime, tvFortune, tvName, unreadNumDot);
    }
}
