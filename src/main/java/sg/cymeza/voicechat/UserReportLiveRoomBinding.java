package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import com.yy.iheima.widget.EatTouchConstraintLayout;
import sg.ixvalin.live.image.BlurredImage;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class UserReportLiveRoomBinding implements ViewBinding3 {
    public final EatTouchConstraintLayout rootView;
    public final BlurredImage blurBackground;
    public final UIDesignCommonButton btnShow;
    public final ImageView ivClose;

    public UserReportLiveRoomBinding(EatTouchConstraintLayout rootView, BlurredImage blurBackground, UIDesignCommonButton btnShow, ImageView ivClose) {
        this.rootView = rootView;
        this.blurBackground = blurBackground;
        this.btnShow = btnShow;
        this.ivClose = ivClose;
    }

    @Override
    public EatTouchConstraintLayout getRoot() {
        return rootView;
    }

    public static UserReportLiveRoomBinding bind(View root) {
        BlurredImage blurBackground = BindingViews.require(R.id.blurBackground, root);
        UIDesignCommonButton btnShow = BindingViews.require(R.id.btnShow, root);
        ImageView ivClose = BindingViews.require(R.id.iv_close, root);
        return new UserReportLiveRoomBinding((EatTouchConstraintLayout) root, blurBackground, btnShow, ivClose);
    }
}
