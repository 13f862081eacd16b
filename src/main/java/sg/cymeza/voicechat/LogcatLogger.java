/*
 * Forwards each level of the proxy library's Logger to the matching android.util.Log call, passing
 * the tag and message through unchanged.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import sg.cymeza.voicechat.proxy.Logger;

public final class LogcatLogger extends Logger {
    @Override
    public final int Level() {
        // Reports level 0 to the Logger base class.
        return 0;
    }
    @Override
    public final void LogD(String tag, String s) {
        Log.d(tag, s);
    }
    @Override
    public final void LogE(String tag, String s) {
        Log.e(tag, s);
    }
    @Override
    public final void LogI(String tag, String s) {
        Log.i(tag, s);
    }
    @Override
    public final void LogV(String tag, String s) {
        Log.v(tag, s);
    }
    @Override
    public final void LogW(String tag, String s) {
        Log.w(tag, s);
    }
}
