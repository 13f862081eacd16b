package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout third_account_fragment. */
public final class ThirdAccountFragmentBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TitleBarBinding headerBinding;
    public final ImageView imageView;
    public final TextView textView;
    public final View accountView;

    public ThirdAccountFragmentBinding(ConstraintLayout rootView, TitleBarBinding headerBinding, ImageView imageView, TextView textView, View accountView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.imageView = imageView;
        this.textView = textView;
        this.accountView = accountView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ThirdAccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.third_account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThirdAccountFragmentBinding bind(View root) {
        TitleBarBinding headerBinding = TitleBarBinding.bind(BindingViews.require(R.id.header_binding, root));
        ImageView imageView = BindingViews.require(R.id.image_view, root);
        TextView textView = BindingViews.require(R.id.text_view, root);
        View accountView = BindingViews.require(R.id.account_view, root);
        return new ThirdAccountFragmentBinding((ConstraintLayout) root, headerBinding, imageView, textView, accountView);
    }
}
