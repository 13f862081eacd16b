package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The web token requests still waiting for an answer; a listener no longer here gets no callback. */
public final class PendingTokenRequests {
    public final Set<IAuthTokenListener> entries = Collections.synchronizedSet(new HashSet<>());
}
