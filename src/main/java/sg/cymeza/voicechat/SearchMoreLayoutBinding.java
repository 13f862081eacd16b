package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout search_more_layout. */
public final class SearchMoreLayoutBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    public final UIDesignCommonButton btnMore;
    public final ImageView ivArrowRight;

    public SearchMoreLayoutBinding(ConstraintLayout rootView, TextView tvContent, UIDesignCommonButton btnMore, ImageView ivArrowRight) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnMore = btnMore;
        this.ivArrowRight = ivArrowRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchMoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_more_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchMoreLayoutBinding bind(View root) {
        TextView tvContent = BindingViews.require(R.id.tv_content, root);
        UIDesignCommonButton btnMore = BindingViews.require(R.id.btn_more, root);
        ImageView ivArrowRight = BindingViews.require(R.id.iv_arrow_right, root);
        return new SearchMoreLayoutBinding((ConstraintLayout) root, tvContent, btnMore, ivArrowRight);
    }
}
