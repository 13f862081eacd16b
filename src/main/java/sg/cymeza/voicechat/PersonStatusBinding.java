package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.image.YYNormalImageView;

/** Avatar with its online-status badge on the personal page (layout_person_status in person_fragment). */
public final class PersonStatusBinding implements ViewBinding3 {
    public final View root;
    public final YYNormalImageView personStatus;
    public final YYNormalImageView personalAvatar;

    public PersonStatusBinding(View root, YYNormalImageView personStatus, YYNormalImageView personalAvatar) {
        this.root = root;
        this.personStatus = personStatus;
        this.personalAvatar = personalAvatar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PersonStatusBinding bind(View root) {
        return new PersonStatusBinding(root,
                BindingViews.require(R.id.person_status, root),
                BindingViews.require(R.id.personal_avatar, root));
    }
}
