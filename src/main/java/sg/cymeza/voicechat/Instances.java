/*
 * Holds one shared static INSTANCE and has no other members.
 */
package sg.cymeza.voicechat;

public final class Instances {
    public static final Instances INSTANCE = new Instances();
}
