package sg.dalvadex.live.personal.second.profileedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.ViewBinding3;
import sg.dalvadex.live.personal.second.profileedit.album.AlbumView;

/** View binding of the profile edit screen: one ProfileEditItemView per editable field. */
public final class ActivityProfileEditBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Space holder;
    public final ImageView ivRealPerson;
    public final ProfileEditItemView profileEditAge;
    public final ImageView profileEditBack;
    public final ProfileEditItemView profileEditBio;
    public final ProfileEditItemView profileEditGender;
    public final ProfileEditItemView profileEditHeight;
    public final ProfileEditItemView profileEditImage;
    public final ProfileEditItemView profileEditName;
    public final ProfileEditItemView profileEditVoice;
    public final ProfileEditItemView profileEditWeight;
    public final ConstraintLayout profileRealPerson;
    public final AlbumView rlAlbum;

    public ActivityProfileEditBinding(ConstraintLayout rootView, Space holder, ImageView ivRealPerson,
            ProfileEditItemView profileEditAge, ImageView profileEditBack, ProfileEditItemView profileEditBio,
            ProfileEditItemView profileEditGender, ProfileEditItemView profileEditHeight,
            ProfileEditItemView profileEditImage, ProfileEditItemView profileEditName,
            ProfileEditItemView profileEditVoice, ProfileEditItemView profileEditWeight,
            ConstraintLayout profileRealPerson, AlbumView rlAlbum) {
        this.rootView = rootView;
        this.holder = holder;
        this.ivRealPerson = ivRealPerson;
        this.profileEditAge = profileEditAge;
        this.profileEditBack = profileEditBack;
        this.profileEditBio = profileEditBio;
        this.profileEditGender = profileEditGender;
        this.profileEditHeight = profileEditHeight;
        this.profileEditImage = profileEditImage;
        this.profileEditName = profileEditName;
        this.profileEditVoice = profileEditVoice;
        this.profileEditWeight = profileEditWeight;
        this.profileRealPerson = profileRealPerson;
        this.rlAlbum = rlAlbum;
    }

    /** The album row, as the profile-edit components name it. */
    public final AlbumView getAlbumView() {
        return rlAlbum;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
