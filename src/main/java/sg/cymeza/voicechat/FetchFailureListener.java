package sg.cymeza.voicechat;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a remote config fetch that failed (network, throttling or installation errors). */
public final class FetchFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        LogFacade.verbose("FirebasePredictionHelper", "fetch remote config failed: " + e);
    }
}
