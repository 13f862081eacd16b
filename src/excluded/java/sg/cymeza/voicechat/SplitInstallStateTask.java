/*
 * Builds the state for a new install session of the requested modules, and refuses while an
 * existing session is in any status other than 0, 5, 6 or 7.
 */
package sg.cymeza.voicechat;

import com.google.android.play.core.splitinstall.SplitInstallException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SplitInstallStateTask implements Callable {
    public final SplitInstallSessionStateBase state;
    public final ModuleInstallRequest request;
    
    @Override
    public final Object call() throws SplitInstallException {
        final int version = InstallSession.version;
        int sessionId = 1;
        if (this.state != null) {
            final int status = this.state.status();
            // Any other status throws SplitInstallException with code -1 before a state is built.
            if (status != 0 && status != 5 && status != 6 && status != 7) {
                throw new SplitInstallException(-1);
            }
            // The new session takes the id after the current one.
            if (this.state != null) {
                sessionId = 1 + this.state.sessionId();
            }
        }
        // Example: a current session id of 4 with status 5 yields a new state with id 5; with no
        // current state the id is 1.
        return SplitInstallSessionStateBase.create(sessionId, 1, 0, 0L, 0L, this.request.moduleNames, new ArrayList<String>());
    }
    
    public SplitInstallStateTask(final SplitInstallSessionStateBase state, final ModuleInstallRequest request) {
        this.state = state;
        this.request = request;
    }
}
