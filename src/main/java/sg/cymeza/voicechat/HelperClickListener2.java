/*
 * Click listener that shows a long toast with HelperView's static title, falling back to built-in
 * hint text when no title is set.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Toast;

import com.seldevik.bitool.dev.HelperView;

public final class HelperClickListener2 implements View.OnClickListener {
    public final HelperView helperView;

    public HelperClickListener2(HelperView helperView) {
        this.helperView = helperView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CharSequence charSequence = HelperView.title;
        // The title is static, so it is shared by every HelperView instance and not read from this
        // view.
        if (charSequence == null) {
            charSequence = "测试助手提供了快捷操作入口，可通过BITMenuConfig.setHelperItemCallback(cb)进行设置";
        }
        Toast.makeText(this.helperView.getContext(), charSequence, Toast.LENGTH_LONG).show();
    }
}
