package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;

/** View binding of R.layout.home_fortune_user_item, one user card of the home list. */
public final class HomeFortuneUserBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final YYAvatar avatar;
    public final YYNormalImageView ivFrame;
    public final ImageView ivNewUser;
    public final TextView name;
    public final DrawableSizeTextView tvAgeAndGender;
    public final LinearLayout fortuneContainer;
    public final YYNormalImageView ivFortune;
    public final TextView tvFortune;
    public final TextView sayHi;
    public final ImageView btnChat;

    public HomeFortuneUserBinding(ConstraintLayout root, YYAvatar avatar, YYNormalImageView ivFrame,
                                  ImageView ivNewUser, TextView name, DrawableSizeTextView tvAgeAndGender,
                                  LinearLayout fortuneContainer, YYNormalImageView ivFortune, TextView tvFortune,
                                  TextView sayHi, ImageView btnChat) {
        this.root = root;
        this.avatar = avatar;
        this.ivFrame = ivFrame;
        this.ivNewUser = ivNewUser;
        this.name = name;
        this.tvAgeAndGender = tvAgeAndGender;
        this.fortuneContainer = fortuneContainer;
        this.ivFortune = ivFortune;
        this.tvFortune = tvFortune;
        this.sayHi = sayHi;
        this.btnChat = btnChat;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static HomeFortuneUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.home_fortune_user_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static HomeFortuneUserBinding bind(View view) {
        return new HomeFortuneUserBinding((ConstraintLayout) view,
                BindingViews.<YYAvatar>require(R.id.avatar, view),
                BindingViews.<YYNormalImageView>require(R.id.iv_frame, view),
                BindingViews.<ImageView>require(R.id.iv_new_user, view),
                BindingViews.<TextView>require(R.id.name, view),
                BindingViews.<DrawableSizeTextView>require(R.id.tv_age_and_gender, view),
                BindingViews.<LinearLayout>require(R.id.fortune_container, view),
                BindingViews.<YYNormalImageView>require(R.id.iv_fortune, view),
                BindingViews.<TextView>require(R.id.tv_fortune, view),
                BindingViews.<TextView>require(R.id.say_hi, view),
                BindingViews.<ImageView>require(R.id.btn_chat, view));
    }
}
