package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/** View binding of the IM SDK debug screen (layout ra); uidInput is im_debug_tv17, uidListInput im_debug_tv18. */
public final class ImSdkDebugBinding implements ViewBinding3 {
    public final ScrollView rootView;
    public final Button imDebugBt10;
    public final Button imDebugBt11;
    public final Button imDebugBt12;
    public final Button imDebugBt13;
    public final Button imDebugBt14;
    public final Button imDebugBt15;
    public final Button imDebugBt16;
    public final Button imDebugBt17;
    public final Button imDebugBt18;
    public final Button imDebugBt5;
    public final Button imDebugBt7;
    public final Button imDebugBt8;
    public final Button imDebugBt9;
    public final TextView imDebugTv12;
    public final TextView imDebugTv13;
    public final EditText uidInput;
    public final EditText uidListInput;

    public ImSdkDebugBinding(ScrollView rootView, Button imDebugBt10, Button imDebugBt11, Button imDebugBt12, Button imDebugBt13, Button imDebugBt14, Button imDebugBt15, Button imDebugBt16, Button imDebugBt17, Button imDebugBt18, Button imDebugBt5, Button imDebugBt7, Button imDebugBt8, Button imDebugBt9, TextView imDebugTv12, TextView imDebugTv13, EditText uidInput, EditText uidListInput) {
        this.rootView = rootView;
        this.imDebugBt10 = imDebugBt10;
        this.imDebugBt11 = imDebugBt11;
        this.imDebugBt12 = imDebugBt12;
        this.imDebugBt13 = imDebugBt13;
        this.imDebugBt14 = imDebugBt14;
        this.imDebugBt15 = imDebugBt15;
        this.imDebugBt16 = imDebugBt16;
        this.imDebugBt17 = imDebugBt17;
        this.imDebugBt18 = imDebugBt18;
        this.imDebugBt5 = imDebugBt5;
        this.imDebugBt7 = imDebugBt7;
        this.imDebugBt8 = imDebugBt8;
        this.imDebugBt9 = imDebugBt9;
        this.imDebugTv12 = imDebugTv12;
        this.imDebugTv13 = imDebugTv13;
        this.uidInput = uidInput;
        this.uidListInput = uidListInput;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ImSdkDebugBinding bind(View root) {
        Button imDebugBt10 = BindingViews.require(R.id.im_debug_bt10, root);
        Button imDebugBt11 = BindingViews.require(R.id.im_debug_bt11, root);
        Button imDebugBt12 = BindingViews.require(R.id.im_debug_bt12, root);
        Button imDebugBt13 = BindingViews.require(R.id.im_debug_bt13, root);
        Button imDebugBt14 = BindingViews.require(R.id.im_debug_bt14, root);
        Button imDebugBt15 = BindingViews.require(R.id.im_debug_bt15, root);
        Button imDebugBt16 = BindingViews.require(R.id.im_debug_bt16, root);
        Button imDebugBt17 = BindingViews.require(R.id.im_debug_bt17, root);
        Button imDebugBt18 = BindingViews.require(R.id.im_debug_bt18, root);
        Button imDebugBt5 = BindingViews.require(R.id.im_debug_bt5, root);
        Button imDebugBt7 = BindingViews.require(R.id.im_debug_bt7, root);
        Button imDebugBt8 = BindingViews.require(R.id.im_debug_bt8, root);
        Button imDebugBt9 = BindingViews.require(R.id.im_debug_bt9, root);
        TextView imDebugTv12 = BindingViews.require(R.id.im_debug_tv12, root);
        TextView imDebugTv13 = BindingViews.require(R.id.im_debug_tv13, root);
        EditText uidInput = BindingViews.require(R.id.im_debug_tv17, root);
        EditText uidListInput = BindingViews.require(R.id.im_debug_tv18, root);
        return new ImSdkDebugBinding((ScrollView) root, imDebugBt10, imDebugBt11, imDebugBt12, imDebugBt13, imDebugBt14, imDebugBt15, imDebugBt16, imDebugBt17, imDebugBt18, imDebugBt5, imDebugBt7, imDebugBt8, imDebugBt9, imDebugTv12, imDebugTv13, uidInput, uidListInput);
    }
}
