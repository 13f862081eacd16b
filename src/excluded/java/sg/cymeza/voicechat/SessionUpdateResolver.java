/*
 * Connects a callback future to a session update: attaching a completer queues a
 * SessionUpdateRequest on the session with the awaited update id and that completer.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SessionUpdateResolver implements CallbackToFutureAdapter.Resolver {
    public final SessionManager3 session;
    public final long updateId;
    
    public SessionUpdateResolver(SessionManager3 session, long updateId) {
        this.session = session;
        this.updateId = updateId;
    }
    
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        var self = session;
        var sessionUpdateId = updateId;
        
        var request = new SessionUpdateRequest(sessionUpdateId, completer);
        self.enqueue(request);
        
        // The returned string only labels the future in its debug text; for example, id 7 gives
        // "waitForSessionUpdateId:7".
        return "waitForSessionUpdateId:" + sessionUpdateId;
    }
}
