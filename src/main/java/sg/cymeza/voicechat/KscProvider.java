/*
 * Provider whose get returns a new EmptyHolder19 on every call.
 */
package sg.cymeza.voicechat;

public final class KscProvider implements ExtraTag {

    @Override
    public final Object get() {
        return new EmptyHolder19();
    }
}
