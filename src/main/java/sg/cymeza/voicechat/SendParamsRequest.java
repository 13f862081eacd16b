/*
 * Concrete SendParamsAdapter that adds nothing and passes its wrapper to the parent.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.api.SendParamsWrapper;

public final class SendParamsRequest
extends SendParamsAdapter {
    public SendParamsRequest(SendParamsWrapper sendParamsWrapper) {
        super(sendParamsWrapper);
    }
}
