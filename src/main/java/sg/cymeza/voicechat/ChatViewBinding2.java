/*
 * Holds the views of a layout whose root is a LinearLayout and exposes that root through getRoot.
 * bind looks up each view by id under the root with BindingViews.require, then hands them to the
 * constructor in a fixed order. The root passed to bind is cast to LinearLayout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatViewBinding2
implements ViewBinding3 {
    public final LinearLayout rootView;
    public final Button actionButton;
    public final TextView emptyView;
    public final AppCompatEditText inputField;
    public final RecyclerView listView;
    public final AppCompatEditText nameInput;
    public final TextView subtitleView;
    public final SwitchCompat toggleSwitch;
    public final TextView titleView;

    /**
     * Field names do not match the ids: tv_format_json goes to titleView, tv_save_apply to
     * subtitleView, btn_send_push to actionButton and tv_json_error to emptyView. rv_push_list
     * goes to listView, switch_float_window to toggleSwitch, et_push_str to nameInput and
     * et_push_type to inputField.
     */
    public ChatViewBinding2(LinearLayout linearLayout, TextView textView, TextView textView2, Button button, TextView textView3, RecyclerView recyclerView, SwitchCompat switchCompat, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2) {
        this.rootView = linearLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionButton = button;
        this.emptyView = textView3;
        this.listView = recyclerView;
        this.toggleSwitch = switchCompat;
        this.nameInput = appCompatEditText;
        this.inputField = appCompatEditText2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ChatViewBinding2 bind(View root) {
        TextView formatJson = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_format_json, root);
        TextView saveApply = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_save_apply, root);
        Button sendPush = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_send_push, root);
        TextView jsonError = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_json_error, root);
        RecyclerView pushList = BindingViews.require(sg.cymeza.voicechat.debug.R.id.rv_push_list, root);
        SwitchCompat floatWindow = BindingViews.require(sg.cymeza.voicechat.debug.R.id.switch_float_window, root);
        AppCompatEditText pushStr = BindingViews.require(sg.cymeza.voicechat.debug.R.id.et_push_str, root);
        AppCompatEditText pushType = BindingViews.require(sg.cymeza.voicechat.debug.R.id.et_push_type, root);
        // Argument order must follow the constructor's parameter order, since several parameters
        // share a type and a swap would still compile.
        return new ChatViewBinding2((LinearLayout) root, formatJson, saveApply, sendPush, jsonError, pushList, floatWindow, pushStr, pushType);
    }
}
