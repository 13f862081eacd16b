package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.pkd.ShapeFrameLayout;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class LbsMatchSettingBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final ShapeFrameLayout closeBtn;
    public final YYNormalImageView dlgBg;
    public final ConstraintLayout dlgContainer;
    public final YYNormalImageView ivCoffeeCup;
    public final ImageView ivSwitch;
    public final ConstraintLayout optionContainer;
    public final UIDesignCommonButton optionFemale;
    public final UIDesignCommonButton optionMale;
    public final UIDesignCommonButton optionNoLimit;
    public final DrawableSizeTextView reason1;
    public final DrawableSizeTextView reason2;
    public final DrawableSizeTextView reason3;
    public final DrawableSizeTextView reason4;
    public final ConstraintLayout reasonContainer;
    public final ShapeFrameLayout rootContainer;
    public final ConstraintLayout switchContainer;
    public final TextView tvHint;

    public LbsMatchSettingBinding(FrameLayout rootView, ShapeFrameLayout closeBtn, YYNormalImageView dlgBg, ConstraintLayout dlgContainer, YYNormalImageView ivCoffeeCup, ImageView ivSwitch, ConstraintLayout optionContainer, UIDesignCommonButton optionFemale, UIDesignCommonButton optionMale, UIDesignCommonButton optionNoLimit, DrawableSizeTextView reason1, DrawableSizeTextView reason2, DrawableSizeTextView reason3, DrawableSizeTextView reason4, ConstraintLayout reasonContainer, ShapeFrameLayout rootContainer, ConstraintLayout switchContainer, TextView tvHint) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.dlgBg = dlgBg;
        this.dlgContainer = dlgContainer;
        this.ivCoffeeCup = ivCoffeeCup;
        this.ivSwitch = ivSwitch;
        this.optionContainer = optionContainer;
        this.optionFemale = optionFemale;
        this.optionMale = optionMale;
        this.optionNoLimit = optionNoLimit;
        this.reason1 = reason1;
        this.reason2 = reason2;
        this.reason3 = reason3;
        this.reason4 = reason4;
        this.reasonContainer = reasonContainer;
        this.rootContainer = rootContainer;
        this.switchContainer = switchContainer;
        this.tvHint = tvHint;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LbsMatchSettingBinding bind(View root) {
        ShapeFrameLayout closeBtn = BindingViews.require(R.id.closeBtn, root);
        YYNormalImageView dlgBg = BindingViews.require(R.id.dlgBg, root);
        ConstraintLayout dlgContainer = BindingViews.require(R.id.dlgContainer, root);
        YYNormalImageView ivCoffeeCup = BindingViews.require(R.id.ivCoffeeCup, root);
        ImageView ivSwitch = BindingViews.require(R.id.ivSwitch, root);
        ConstraintLayout optionContainer = BindingViews.require(R.id.optionContainer, root);
        UIDesignCommonButton optionFemale = BindingViews.require(R.id.optionFemale, root);
        UIDesignCommonButton optionMale = BindingViews.require(R.id.optionMale, root);
        UIDesignCommonButton optionNoLimit = BindingViews.require(R.id.optionNoLimit, root);
        DrawableSizeTextView reason1 = BindingViews.require(R.id.reason_1, root);
        DrawableSizeTextView reason2 = BindingViews.require(R.id.reason_2, root);
        DrawableSizeTextView reason3 = BindingViews.require(R.id.reason_3, root);
        DrawableSizeTextView reason4 = BindingViews.require(R.id.reason_4, root);
        ConstraintLayout reasonContainer = BindingViews.require(R.id.reasonContainer, root);
        ShapeFrameLayout rootContainer = BindingViews.require(R.id.rootContainer, root);
        ConstraintLayout switchContainer = BindingViews.require(R.id.switchContainer, root);
        TextView tvHint = BindingViews.require(R.id.tvHint, root);
        return new LbsMatchSettingBinding((FrameLayout) root, closeBtn, dlgBg, dlgContainer, ivCoffeeCup, ivSwitch, optionContainer, optionFemale, optionMale, optionNoLimit, reason1, reason2, reason3, reason4, reasonContainer, rootContainer, switchContainer, tvHint);
    }
}
