package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.information.view.UserInfoGenderView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class GenderSelectBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnConfirm;
    public final UserInfoGenderView viewFemale;
    public final UserInfoGenderView viewMale;

    public GenderSelectBinding(ConstraintLayout rootView, UIDesignCommonButton btnConfirm, UserInfoGenderView viewFemale, UserInfoGenderView viewMale) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.viewFemale = viewFemale;
        this.viewMale = viewMale;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GenderSelectBinding bind(View root) {
        UIDesignCommonButton btnConfirm = BindingViews.require(R.id.btn_confirm, root);
        UserInfoGenderView viewFemale = BindingViews.require(R.id.view_female, root);
        UserInfoGenderView viewMale = BindingViews.require(R.id.view_male, root);
        return new GenderSelectBinding((ConstraintLayout) root, btnConfirm, viewFemale, viewMale);
    }
}
