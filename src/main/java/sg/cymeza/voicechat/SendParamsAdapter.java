/*
 * Each getter reads one wrapper field, and each isCustom method reports whether that field is
 * nonzero, so a wrapper holding 0 behaves like no wrapper. Priority is fixed at 0 and never
 * custom, and needAuth always returns true.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.SendParams;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;

/**
 * Adapts a SendParamsWrapper to SendParams. Every getter falls back to 0 or
 * false when the wrapper is null.
 */
public class SendParamsAdapter extends SendParams {

    /**
     * Public and mutable, and the no-argument constructor leaves it null. Each getter reads it
     * anew, so replacing it changes later answers.
     */
    public SendParamsWrapper wrapper;

    public SendParamsAdapter(SendParamsWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final boolean canEarlySend() {
        SendParamsWrapper wrapper = this.wrapper;
        return wrapper != null && wrapper.canEarlySend;
    }

    @Override 
    public final int getPriority() {
        return 0;
    }

    @Override 
    public int getResendCount() {
        SendParamsWrapper wrapper = this.wrapper;
        if (wrapper != null) {
            return wrapper.resendCount;
        }
        return 0;
    }

    @Override 
    public int getSendChannel() {
        SendParamsWrapper wrapper = this.wrapper;
        // Only 1 to 4 pass through; any other value, such as 5 or -1, gives 0.
        int channelOpt = wrapper != null ? wrapper.channelOpt : 0;
        if (channelOpt == 1) return 1;
        if (channelOpt == 2) return 2;
        if (channelOpt == 3) return 3;
        if (channelOpt == 4) return 4;
        return 0;
    }

    @Override 
    public int getTimeout() {
        SendParamsWrapper wrapper = this.wrapper;
        if (wrapper != null) {
            return wrapper.timeoutSec;
        }
        return 0;
    }

    @Override 
    public boolean hasResponse() {
        // Every instance answers true except instances of SendParamsRequest, which answer false.
        return !(this instanceof SendParamsRequest);
    }

    @Override 
    public final boolean isCustomPriority() {
        return false;
    }

    @Override 
    public boolean isCustomResendCount() {
        SendParamsWrapper wrapper = this.wrapper;
        // A resendCount of 0 is reported as not custom, matching the 0 that getResendCount returns
        // without a wrapper.
        return wrapper != null && wrapper.resendCount != 0;
    }

    @Override 
    public boolean isCustomSendChannel() {
        SendParamsWrapper wrapper = this.wrapper;
        return wrapper != null && wrapper.channelOpt != 0;
    }

    @Override 
    public boolean isCustomTimeout() {
        SendParamsWrapper wrapper = this.wrapper;
        return wrapper != null && wrapper.timeoutSec != 0;
    }

    @Override 
    public final boolean needAuth() {
        return true;
    }

    @Override 
    public boolean needPreSend() {
        SendParamsWrapper wrapper = this.wrapper;
        return wrapper != null && wrapper.needPreSend;
    }

    @Override 
    public final boolean quickResend() {
        SendParamsWrapper wrapper = this.wrapper;
        return wrapper != null && wrapper.quickResend;
    }

    public SendParamsAdapter() {}
}
