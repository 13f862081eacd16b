/*
 * Click listener that sends the shared floating text to the debug bridge when the panel is shown,
 * or writes it into both text views when it is not.
 */
package sg.cymeza.voicechat;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.seldevik.bitool.SafeDebugBridge;

public final class LogOutputClickListener implements View.OnClickListener {

   public  final FloatingTextView panel;

    public LogOutputClickListener(FloatingTextView
                                          panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {

        CharSequence t  = FloatingTextView.sharedText;


        // When there is no shared text, a green help message about the two log tabs is used
        // instead.
        if (t == null) {

            var defaultHelp = new ForegroundColorSpan(Color.GREEN);

            var charSequence = new SpannableStringBuilder();

            charSequence.append("\n\n这里是日志输出区，可以调用BITool.log()和BITool.log2()分别向TAB1和TAB2输出日志\n\n");
            // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the colour also covers text inserted
            // at either edge.
            charSequence.setSpan(
                    defaultHelp,
                    0,
                    charSequence.length(),
                    33);
            t = charSequence;
        }

        if (panel.shown) {
            // The selectable view's visibility decides between title and content.
            if (panel.selectableTextView.getVisibility() == View.VISIBLE) {

                SafeDebugBridge.INSTANCE.appendTitle(t);

               } else {

                SafeDebugBridge.INSTANCE.appendContent(t);
               }
        } else {
            panel.selectableTextView.setText(t);
            panel.plainTextView.setText(t);
        }
    }
}
