package sg.cymeza.voicechat;

import android.view.View;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class RelationButtonsBinding implements ViewBinding3 {
    public final View rootView;
    public final UIDesignCommonButton personBtnRelation;
    public final UIDesignCommonButton personBtnChat;
    public final UIDesignCommonButton personBtnSayHi;

    public RelationButtonsBinding(View rootView, UIDesignCommonButton personBtnRelation, UIDesignCommonButton personBtnChat, UIDesignCommonButton personBtnSayHi) {
        this.rootView = rootView;
        this.personBtnRelation = personBtnRelation;
        this.personBtnChat = personBtnChat;
        this.personBtnSayHi = personBtnSayHi;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RelationButtonsBinding bind(View root) {
        UIDesignCommonButton personBtnRelation = BindingViews.require(R.id.person_btn_relation, root);
        UIDesignCommonButton personBtnChat = BindingViews.require(R.id.person_btn_chat, root);
        UIDesignCommonButton personBtnSayHi = BindingViews.require(R.id.person_btn_say_hi, root);
        return new RelationButtonsBinding(root, personBtnRelation, personBtnChat, personBtnSayHi);
    }
}
