package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding. */
public final class PersonRelationItemBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView itemPersonCount;
    public final TextView itemPersonType;

    public PersonRelationItemBinding(View rootView, TextView itemPersonCount, TextView itemPersonType) {
        this.rootView = rootView;
        this.itemPersonCount = itemPersonCount;
        this.itemPersonType = itemPersonType;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PersonRelationItemBinding bind(View root) {
        TextView itemPersonCount = BindingViews.require(R.id.item_person_count, root);
        TextView itemPersonType = BindingViews.require(R.id.item_person_type, root);
        return new PersonRelationItemBinding(root, itemPersonCount, itemPersonType);
    }
}
