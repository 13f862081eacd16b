/*
 * TextView whose text appearance follows the font_size integer in the setting_pref preferences,
 * read once in the constructor, so a later change applies only to views created afterwards. Touch
 * handling defers to the superclass but catches its exceptions. An ActivityNotFoundException whose
 * message contains "@" leads to an attempt to open a mail view, and any caught exception makes
 * onTouchEvent return false.
 */
package sg.dalvadex.live.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.R;

public class VariableFontTextView extends AppCompatTextView
{
    public VariableFontTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VariableFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        // The defStyle argument is accepted, but 0 is what reaches the superclass.
        super(context, attrs, 0);

        int fontSize = MMKVFactory.getPreferences("setting_pref").getInt("font_size", -1);
        int textStyleId;
        // Values 0 to 3 each pick a style. Any other value, including the -1 returned when the key
        // is unset, uses R.style.tg.
        if (fontSize != 0)
        {
            if (fontSize != 1)
            {
                if (fontSize != 2)
                {
                    textStyleId = fontSize != 3 ? R.style.tg : R.style.tb;
                }
                else textStyleId = R.style.tt;
            }
            else textStyleId = R.style.tz;
        }
        else textStyleId = R.style.ux;
        setTextAppearance(context, textStyleId);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            return super.onTouchEvent(event);
        }
        catch (ActivityNotFoundException e)
        {
            // A message containing "@" is treated as a failed mail link and a mailbox view is
            // tried instead. A failure of that attempt is ignored, and false is returned either
            // way.
            if (e.getMessage().contains("@"))
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("content://ui.email.android.com/view/mailbox"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    getContext().startActivity(intent);
                }
                catch (Exception ignored)
                {
                }
            }
            return false;
        }
        catch (Exception ignored)
        {
            return false;
        }
    }
}
