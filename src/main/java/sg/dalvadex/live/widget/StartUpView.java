/*
 * TextView that acts only on its first onPreDraw. It posts a StartUpDrawTask, posts a
 * StaticInvokeRunnable as well when getColdLaunchType is non-zero, and then clears isFirstDraw and
 * posts a call to startUpListener.onFirstPreDraw. Every pre-draw, first or not, returns the
 * superclass result.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import sg.cymeza.voicechat.AppContextHolder2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.StartUpDrawTask;
import sg.cymeza.voicechat.StaticInvokeRunnable;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.YYLog;

public class StartUpView extends AppCompatTextView
{
    public boolean isFirstDraw = true;

    public StartUpListener startUpListener;


    public StartUpView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final boolean onPreDraw()
    {
        if (isFirstDraw)
        {
            ThreadUtils2.post(new StartUpDrawTask());
        }
        // The same first-draw check, narrowed to a non-zero launch type.
        if (isFirstDraw && AppContextHolder2.getColdLaunchType() != 0)
        {
            YYLog.debug("StartUpView", "First PreDraw");
            ThreadUtils2.post(new StaticInvokeRunnable());
        }
        if (isFirstDraw)
        {
            LogFacade.info("StartUpView", "first onPreDraw");
            isFirstDraw = false;
            // The listener is read when the posted task runs, not when it is posted, and a null
            // listener is skipped.
            ThreadUtils2.post(() -> {
                if (startUpListener != null)
                {
                    startUpListener.onFirstPreDraw();
                }
            });
        }
        return super.onPreDraw();
    }

    public interface StartUpListener
    {
        void onFirstPreDraw();
    }
}
