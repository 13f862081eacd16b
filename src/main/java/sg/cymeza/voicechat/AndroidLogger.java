/*
 * Implements LoggerProvider by passing each error, info and warning call straight to
 * android.util.Log with the same tag and message, with no formatting or filtering.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import sg.cymeza.voicechat.nerv.LoggerProvider;

public final class AndroidLogger extends LoggerProvider {
    @Override // sg.cymeza.voicechat.nerv.LoggerProvider
    public final void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override // sg.cymeza.voicechat.nerv.LoggerProvider
    public final void LogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override // sg.cymeza.voicechat.nerv.LoggerProvider
    public final void LogW(String tag, String msg) {
        Log.w(tag, msg);
    }
}
