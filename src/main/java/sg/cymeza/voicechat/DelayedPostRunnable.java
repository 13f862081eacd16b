package sg.cymeza.voicechat;

import sg.dalvadex.live.component.endpage.cpt.AudienceLiveEndComponent;

/**
 * Work posted to run later on the main thread, chosen by caseId. Case 8 releases the call engine left
 * not ready when an audience's room ended; cases 1 (camera options applied) and 9 (web dialog resumed)
 * carry no call in the tree and do nothing.
 */
public final class DelayedPostRunnable implements Runnable {
    public final Object target;
    public final int caseId;

    public DelayedPostRunnable(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 8) {
            ((AudienceLiveEndComponent) target).releasePendingCallEngine();
        }
    }
}
