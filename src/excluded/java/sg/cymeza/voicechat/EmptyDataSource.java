/*
 * CountableSource whose every method throws a NullPointerException (throw null) instead of
 * returning a value.
 */
package sg.cymeza.voicechat;

public final class EmptyDataSource implements CountableSource {
    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final boolean isEnabled() {
        throw null;
    }

    @Override
    public final KeyHolder getKeyHolder() {
        throw null;
    }
}
