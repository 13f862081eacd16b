package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding. */
public final class InputBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final ImageView btnClean;
    public final TextView btnConfirm;
    public final EditText editInputContent;
    public final ImageView inputBack;
    public final LinearLayout layoutTitle;
    public final LinearLayout llCount;
    public final View titleDivider;
    public final TextView tvCount;
    public final TextView tvDesc;
    public final TextView tvTitle;
    public final TextView tvUnit;

    public InputBinding(LinearLayout rootView, ImageView btnClean, TextView btnConfirm, EditText editInputContent, ImageView inputBack, LinearLayout layoutTitle, LinearLayout llCount, View titleDivider, TextView tvCount, TextView tvDesc, TextView tvTitle, TextView tvUnit) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.btnConfirm = btnConfirm;
        this.editInputContent = editInputContent;
        this.inputBack = inputBack;
        this.layoutTitle = layoutTitle;
        this.llCount = llCount;
        this.titleDivider = titleDivider;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputBinding bind(View root) {
        ImageView btnClean = BindingViews.require(R.id.btn_clean, root);
        TextView btnConfirm = BindingViews.require(R.id.btn_confirm, root);
        EditText editInputContent = BindingViews.require(R.id.edit_input_content, root);
        ImageView inputBack = BindingViews.require(R.id.input_back, root);
        LinearLayout layoutTitle = BindingViews.require(R.id.layout_title, root);
        LinearLayout llCount = BindingViews.require(R.id.ll_count, root);
        View titleDivider = BindingViews.require(R.id.title_divider, root);
        TextView tvCount = BindingViews.require(R.id.tv_count, root);
        TextView tvDesc = BindingViews.require(R.id.tv_desc, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        TextView tvUnit = BindingViews.require(R.id.tv_unit, root);
        return new InputBinding((LinearLayout) root, btnClean, btnConfirm, editInputContent, inputBack, layoutTitle, llCount, titleDivider, tvCount, tvDesc, tvTitle, tvUnit);
    }
}
