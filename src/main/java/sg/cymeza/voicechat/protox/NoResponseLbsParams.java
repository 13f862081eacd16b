/*
 * LBS send parameters used when no callback is given; hasResponse reports false, and everything
 * else is inherited from SendParamsAdapter.
 */
package sg.cymeza.voicechat.protox;

import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.SendParamsAdapter;

public final class NoResponseLbsParams extends SendParamsAdapter {

    @Override
    public final boolean hasResponse() {
        return false;
    }

    public NoResponseLbsParams(SendParamsWrapper wrapper) {
        super(wrapper);
    }
}
