package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.iheima.image.avatar.YYAvatar;

/** Tip shown when someone enters the room: the user's avatar and the enter message, in one of four sizes. */
public final class EnterRoomTipPanel extends BaseBannerPanel {
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_MEDIUM = 2;
    public static final int SIZE_BIG = 3;

    private static final int[] AVATAR_DP = {24, 28, 32, 40};
    private static final int[] TEXT_SP = {12, 13, 14, 15};
    private static final long[] STAY_MS = {3000L, 3500L, 4000L, 5000L};

    public final int size;
    private long roomId;
    private String msg;
    private String icon;

    public EnterRoomTipPanel(Context context, int size) {
        super(context);
        this.size = size;
        priority = size;
        stayTime = STAY_MS[size];
    }

    @Override
    public boolean init(Bundle args) {
        if (args == null) {
            return false;
        }
        roomId = args.getLong("roomId");
        msg = args.getString("msg");
        icon = args.getString("icon");
        return !TextUtils.isEmpty(msg);
    }

    @Override
    protected View createView(ViewGroup container) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.live_enter_room_tip_panel, container, false);
        int avatarPx = ScreenUtils.dpToPx(AVATAR_DP[size]);
        YYAvatar avatar = root.findViewById(R.id.iv_enter_tip_avatar);
        ViewGroup.LayoutParams lp = avatar.getLayoutParams();
        lp.width = avatarPx;
        lp.height = avatarPx;
        avatar.setLayoutParams(lp);
        if (TextUtils.isEmpty(icon)) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.loadUrl(icon);
        }
        TextView text = root.findViewById(R.id.tv_enter_tip_msg);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP[size]);
        text.setText(Html.fromHtml(msg));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#4D000000"));
        bg.setCornerRadius((avatarPx + ScreenUtils.dpToPx(8.0f)) / 2.0f);
        root.setBackground(bg);
        root.setPadding(root.getPaddingLeft(), ScreenUtils.dpToPx(4.0f), root.getPaddingRight(), ScreenUtils.dpToPx(4.0f));
        LogFacade.verbose("LiveEnterPanelManager", "enter tip room=" + roomId + " size=" + size);
        return root;
    }
}
