package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding of the personal page's relation block title (tv_relation_title). */
public final class RelationTitleBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView tvRelationTitle;

    public RelationTitleBinding(View rootView, TextView tvRelationTitle) {
        this.rootView = rootView;
        this.tvRelationTitle = tvRelationTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RelationTitleBinding bind(View root) {
        TextView tvRelationTitle = BindingViews.require(R.id.tv_relation_title, root);
        return new RelationTitleBinding(root, tvRelationTitle);
    }
}
