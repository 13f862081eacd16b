/*
 * Starts a remote language install. It merges the bundles built from the languages collection with
 * one bundle per language tag. It then records an event on the session's item list and calls
 * startInstall on the bound service. Results reach the callback completion source through a
 * ProxyResultCallback. A RemoteException instead logs both inputs and fails that source.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;

public final class InstallLanguagesTask extends SafeRunnable2 {
    public final Collection languageTags;
    public final Collection languages;
    public final SessionHandle manager;
    public final ResultListHolder session;
    public final TaskCompletionSource callback;

    /**
     * The first completion source goes to the SafeRunnable2 base, and the last one is stored as
     * callback and completed with the install outcome.
     */
    public InstallLanguagesTask(SessionHandle sessionHandle, TaskCompletionSource taskCompletionSource, ArrayList languages, ArrayList languageTags, ResultListHolder resultListHolder, TaskCompletionSource callback) {
        super(taskCompletionSource);
        this.manager = sessionHandle;
        this.languages = languages;
        this.languageTags = languageTags;
        this.session = resultListHolder;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        Collection languages = this.languages;
        SessionHandle sessionHandle = this.manager;
        // The list returned here is extended below, so the tag bundles follow the language
        // bundles.
        ArrayList bundles = SessionHandle.toBundles(languages);
        Collection languageTags = this.languageTags;
        ArrayList languageBundles = new ArrayList(languageTags.size());
        for (Object obj : languageTags) {
            Bundle bundle = new Bundle();
            // Each tag is stored under the key "language". Elements are cast to String, so a
            // non-string element throws ClassCastException.
            bundle.putString("language", (String) obj);
            languageBundles.add(bundle);
        }
        bundles.addAll(languageBundles);
        ResultListHolder resultListHolder = this.session;
        try {
            // The event is appended before the remote call, so it stays recorded even when the
            // call throws.
            resultListHolder.items.add(new EventRecord(2, System.currentTimeMillis()));
            ((BrowserServiceCallback) sessionHandle.connection.service).startInstall(sessionHandle.clientName, bundles, SessionHandle.toOptionsBundle(resultListHolder), new ProxyResultCallback(sessionHandle, this.callback));
        } catch (RemoteException e) {
            SessionHandle.logger.error("startInstall(%s,%s)", e, languages, languageTags);
            // The RemoteException is wrapped in a RuntimeException before it fails the callback.
            this.callback.trySetException(new RuntimeException(e));
        }
    }
}
