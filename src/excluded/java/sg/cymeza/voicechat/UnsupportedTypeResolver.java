/*
 * A type registry that supports no class: supports always returns false, and resolveAdapter throws
 * if it is called anyway.
 */
package sg.cymeza.voicechat;

public final class UnsupportedTypeResolver implements TypeRegistry2 {
    @Override
    public final AdapterHolder resolveAdapter(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return false;
    }
}
