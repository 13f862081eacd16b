/*
 * A live-room item whose visibility follows RoomGiftSender.sendingBusy and whose content shows the
 * pending follow gift. createIconView inflates the layout and keeps the border view and the icon
 * view in fields. bindIconView then reports a show event, sets the image it is passed to the gift
 * icon, paints the border, sets the stored icon to the guest avatar and attaches the click
 * listener. If createIconView has not run first, the two field steps are skipped.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;

import sg.ixvalin.live.image.YYNormalImageView;

public final class MicrophoneJoinButton extends LiveRoomItemView {
    @Override
    public final View createIconView() {
        LogFacade.info("MicrophoneJoinBtnItem", "onCreatePrimaryView");
        // Inflated with a null parent, so no layout params from a container are applied to the
        // root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.i_, null);
        View findViewById = view.findViewById(R.id.viewBorder);
        borderView = findViewById;
        iconView = (YYNormalImageView) view.findViewById(R.id.iconExplain);
        return view;
    }

    public View borderView;
    public YYNormalImageView iconView;

    @Override
    public final boolean isVisible() {
        RoomGiftSender.INSTANCE.getClass();
        return RoomGiftSender.sendingBusy;
    }

    @Override
    public final void bindIconView(View view, YYNormalImageView imageView) {
        FollowGiftReporter.report(FollowGiftReporter.ACTION_SHOW);

        if (imageView != null) {
            RoomGiftSender.INSTANCE.getClass();
            FollowGiftInfo gift = RoomGiftSender.pendingGift;
            // With no pending gift, the image URL is set to null.
            imageView.setImageUrl(gift != null ? gift.getGiftIcon() : null);
            imageView.setBackgroundResource(R.drawable.h_);
        }

        View border = borderView;
        if (border != null) {
            GradientBackgroundConfig bk = new GradientBackgroundConfig();
            bk.shape = 1;
            bk.solidColor = NewResourceUtils.getColor(R.color.v4);
            border.setBackground(bk.createDrawable());
        }

        YYNormalImageView icon = iconView;
        if (icon != null) {
            RoomGiftSender.INSTANCE.getClass();
            FollowGiftInfo gift = RoomGiftSender.pendingGift;
            icon.setImageUrl(gift != null ? gift.getGuestAvatar() : null);
        }
        view.setOnClickListener(new ClickActionListener4(this, 1));
    }

    public MicrophoneJoinButton(RelationListHolder holder) {
        super(holder);
    }
}
