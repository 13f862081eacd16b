package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class RelationItemsBinding implements ViewBinding3 {
    public final View rootView;
    public final View itemRelationFollow;
    public final View itemRelationFans;

    public RelationItemsBinding(View rootView, View itemRelationFollow, View itemRelationFans) {
        this.rootView = rootView;
        this.itemRelationFollow = itemRelationFollow;
        this.itemRelationFans = itemRelationFans;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RelationItemsBinding bind(View root) {
        View itemRelationFollow = BindingViews.require(R.id.item_relation_follow, root);
        View itemRelationFans = BindingViews.require(R.id.item_relation_fans, root);
        return new RelationItemsBinding(root, itemRelationFollow, itemRelationFans);
    }
}
