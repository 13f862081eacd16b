package sg.cymeza.voicechat;

import android.view.MotionEvent;

import org.json.JSONException;

/**
 * Lifecycle hooks plus request, state and touch dispatch; handleRequest may block and throw.
 */
public interface TouchEventHandler {
    void onPause();
    void onResume();

    void onStop();

    int handleRequest(RequestConfig request) throws InterruptedException, JSONException;

    void onStateChanged(int action);

    void onTouchEvent(MotionEvent event);
}
