package sg.cymeza.voicechat;

import android.view.View;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for the incoming mic invitation dialog (layout cu). */
public final class MicIncomingDialogBinding implements ViewBinding3 {
    public final RoundAllCornerConstraintLayout rootView;
    public final UIDesignCommonButton acceptButton;
    public final UIDesignCommonButton rejectButton;
    public final YYAvatar micVoiceAvatar;

    public MicIncomingDialogBinding(RoundAllCornerConstraintLayout rootView, UIDesignCommonButton acceptButton,
                                    UIDesignCommonButton rejectButton, YYAvatar micVoiceAvatar) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.micVoiceAvatar = micVoiceAvatar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
