package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;

/** View binding. */
public final class WebUrlCheckBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final Button btnCheckBlack;
    public final Button btnCheckWhite;
    public final AppCompatEditText etUrl;

    public WebUrlCheckBinding(LinearLayout rootView, Button btnCheckBlack, Button btnCheckWhite, AppCompatEditText etUrl) {
        this.rootView = rootView;
        this.btnCheckBlack = btnCheckBlack;
        this.btnCheckWhite = btnCheckWhite;
        this.etUrl = etUrl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebUrlCheckBinding bind(View root) {
        Button btnCheckBlack = BindingViews.require(R.id.btn_check_black, root);
        Button btnCheckWhite = BindingViews.require(R.id.btn_check_white, root);
        AppCompatEditText etUrl = BindingViews.require(R.id.et_url, root);
        return new WebUrlCheckBinding((LinearLayout) root, btnCheckBlack, btnCheckWhite, etUrl);
    }
}
