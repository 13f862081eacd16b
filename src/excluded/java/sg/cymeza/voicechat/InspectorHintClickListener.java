/*
 * On every click, shows a fixed three-line hint as a Toast using the HelpButtonView given at
 * construction, not the clicked view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Toast;

public final class InspectorHintClickListener implements View.OnClickListener {
    public final HelpButtonView view;

    public InspectorHintClickListener(final HelpButtonView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        // Duration 1 is Toast.LENGTH_LONG. The view argument is ignored, so the listener can be
        // shared by any view.
        Toast.makeText(this.view.getContext(), "1.\u70b9\u51fb\u9875\u9762\u5185\u5bb9\u6216\u6811\u8282\u70b9\u53ef\u6355\u83b7\u63a7\u4ef6\n2.\u957f\u6309\u6811\u4e2d\u7684\u8282\u70b9\u53ef\u5c55\u5f00\u6216\u6298\u53e0\n3.\u8282\u70b9\u540d\u52a0\u4e86\u5220\u9664\u7ebf\u8868\u793a\u8be5\u8282\u70b9\u4e0d\u53ef\u89c1", 1).show();
    }
}
