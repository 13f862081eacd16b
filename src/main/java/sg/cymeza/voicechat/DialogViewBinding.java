/*
 * View binding for a layout with three buttons, three text fields and a radio button under a
 * LinearLayout root. inflate inflates the layout, optionally attaches it to the parent, looks up
 * each child by id with BindingViews.require, and passes the views to the constructor.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public final class DialogViewBinding implements ViewBinding3 {

    public final Button actionButton;

    public final Button cancelButton;

    public final RadioButton checkBox;

    public final Button confirmButton;

    public final EditText contentEdit;

    public final EditText hintEdit;

    public final EditText titleEdit;
    public final LinearLayout root;

    /**
     * Parameter names differ from the fields, and values are stored by position. The three buttons
     * become action, cancel and confirm, the three text fields become title, content and hint, and
     * the radio button becomes checkBox.
     */
    public DialogViewBinding(LinearLayout rootView,
                             Button giftBtn,
                             Button followBtn,
                             Button messageBtn,
                             EditText titleText,
                             EditText levelText,
                             EditText nickNameText,
                             RadioButton headLayout) {
        this.root = rootView;
        this.actionButton = giftBtn;
        this.cancelButton = followBtn;
        this.confirmButton = messageBtn;
        this.titleEdit = titleText;
        this.contentEdit = levelText;
        this.hintEdit = nickNameText;
        this.checkBox = headLayout;
    }


    public final View getRoot() {
        return (View) this.root;
    }

    public static DialogViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which is added by hand when
        // attachToParent is true; parent must be non-null in that case.
        View root = inflater.inflate(sg.cymeza.voicechat.debug.R.layout.go_js_bridge_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        Button action = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_set_default_value, root);
        Button cancel = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_clean, root);
        Button confirm = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_sure, root);
        // The owner uid, room id and url fields end up as titleEdit, contentEdit and hintEdit
        // respectively.
        EditText ownerUid = BindingViews.require(sg.cymeza.voicechat.debug.R.id.et_owner_uid, root);
        EditText roomId = BindingViews.require(sg.cymeza.voicechat.debug.R.id.et_room_id, root);
        EditText url = BindingViews.require(sg.cymeza.voicechat.debug.R.id.et_url, root);
        RadioButton fullPage = BindingViews.require(sg.cymeza.voicechat.debug.R.id.rb_full_page, root);
        // The layout's root view must be a LinearLayout, or this cast throws.
        return new DialogViewBinding((LinearLayout) root, action, cancel, confirm, ownerUid, roomId, url, fullPage);
    }
}
