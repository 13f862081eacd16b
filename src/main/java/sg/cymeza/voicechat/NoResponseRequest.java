/*
 * A SendParamsAdapter over a SendParamsWrapper whose only change is that hasResponse always
 * reports false.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.api.SendParamsWrapper;

public final class NoResponseRequest extends SendParamsAdapter {
    public NoResponseRequest(SendParamsWrapper wrapper) {
        super(wrapper);
    }

    @Override
    public final boolean hasResponse() {
        return false;
    }
}
