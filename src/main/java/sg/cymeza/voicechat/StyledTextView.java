package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view that the app's styled controls (buttons, switch boxes) are built on. */
public class StyledTextView extends AppCompatTextView {
    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
