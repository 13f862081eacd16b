package sg.cymeza.voicechat;

import androidx.camera.core.impl.SessionConfig;

import java.util.ArrayList;

/**
 * Forwards each session error to every ErrorListener in config.g, in list order, with the same
 * SessionConfig and error. The g field is cast to an ArrayList of listeners, so it must hold that
 * type or the loop throws ClassCastException.
 */
public final class SessionErrorForwarder implements SessionConfig.ErrorListener
{
    public final SessionConfig.a config;

    public SessionErrorForwarder(final SessionConfig.a config) {
        this.config = config;
    }
    
    @Override
    public final void onError(final SessionConfig sessionConfig, final SessionConfig.SessionError sessionError) {
        for (final SessionConfig.ErrorListener listener : (ArrayList<SessionConfig.ErrorListener>) this.config.g) {
            listener.onError(sessionConfig, sessionError);
        }
    }
}
