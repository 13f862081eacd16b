/*
 * Reports a flag as set whenever FlagResolver.resolve returns anything but zero, through one
 * shared instance.
 */
package sg.cymeza.voicechat;

public final class DefaultFlagChecker implements ModePredicate {
    public static final DefaultFlagChecker INSTANCE = new DefaultFlagChecker();

    @Override
    public final boolean isFlagSet(int i) {
        return FlagResolver.resolve(i) != 0;
    }
}
