/*
 * Callback contract for pause, resume and stop, state changes and touch events. It also handles an
 * AnimConfig request that returns an int and may throw InterruptedException or JSONException.
 */
package sg.cymeza.voicechat;

import android.view.MotionEvent;

import com.tencent.qgame.animplayer.AnimConfig;

import org.json.JSONException;

public interface TouchEventHandler {
    void onPause();
    void onResume();

    void onStop();

    int handleRequest(AnimConfig request) throws InterruptedException, JSONException;

    void onStateChanged(int action);

    void onTouchEvent(MotionEvent event);
}
