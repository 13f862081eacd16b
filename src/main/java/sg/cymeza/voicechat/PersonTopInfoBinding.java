package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** Top bar of the personal page (layout_person_top): the back button and the info button. */
public final class PersonTopInfoBinding implements ViewBinding3 {
    public final View root;
    public final ImageView ivPersonInfo;
    public final ImageView ivPersonalBack;

    public PersonTopInfoBinding(View root, ImageView ivPersonInfo, ImageView ivPersonalBack) {
        this.root = root;
        this.ivPersonInfo = ivPersonInfo;
        this.ivPersonalBack = ivPersonalBack;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PersonTopInfoBinding bind(View root) {
        ImageView ivPersonInfo = BindingViews.require(R.id.iv_person_info, root);
        ImageView ivPersonalBack = BindingViews.require(R.id.iv_personal_back, root);
        return new PersonTopInfoBinding(root, ivPersonInfo, ivPersonalBack);
    }
}
