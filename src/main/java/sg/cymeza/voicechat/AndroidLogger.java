package sg.cymeza.voicechat;

import android.util.Log;

import sg.cymeza.voicechat.nerv.LoggerProvider;

/**
 * Forwards each LoggerProvider level to android.util.Log with the same tag and message.
 */
public final class AndroidLogger extends LoggerProvider {
    @Override // sg.cymeza.voicechat.nerv.LoggerProvider
    public final void LogE(String str, String str2) {
        Log.e(str, str2);
    }

    @Override // sg.cymeza.voicechat.nerv.LoggerProvider
    public final void LogI(String str, String str2) {
        Log.i(str, str2);
    }

    @Override // sg.cymeza.voicechat.nerv.LoggerProvider
    public final void LogW(String str, String str2) {
        Log.w(str, str2);
    }
}
