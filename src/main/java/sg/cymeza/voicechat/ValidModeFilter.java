/*
 * Accepts only the modes 0 through 3.
 */
package sg.cymeza.voicechat;

public final class ValidModeFilter implements ModePredicate
{
    public static final ValidModeFilter INSTANCE;
    
    @Override
    public final boolean isValidMode(final int n) {
        return n == 0 || n == 1 || n == 2 || n == 3;
    }
    
    static {
        // A single shared instance, created when the class loads.
        INSTANCE = new ValidModeFilter();
    }
}
