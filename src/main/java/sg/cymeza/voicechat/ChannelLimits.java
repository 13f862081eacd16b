/*
 * Two shared constant defaults: a view-state source that reports enabled, not visible and
 * Integer.MAX_VALUE as its index, and a validate result built from true and Integer.MAX_VALUE.
 */
package sg.cymeza.voicechat;

public final class ChannelLimits {
    public static final ViewStateSource noLimit = new ViewStateSource() {

        @Override
        public final boolean isEnabled() {
            return true;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public final int getIndex() {
            return Integer.MAX_VALUE;
        }
    };
    public static final JoinMicValidateResult defaultPolicy = new JoinMicValidateResult(true, Integer.MAX_VALUE);
}
