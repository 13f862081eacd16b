/*
 * Provides one shared instance of an AbstractPlaceholder subclass that declares no members of its
 * own.
 */
package sg.cymeza.voicechat;

public final class InstanceHolder3 extends AbstractPlaceholder {
    public static final InstanceHolder3 INSTANCE = new InstanceHolder3();
}
