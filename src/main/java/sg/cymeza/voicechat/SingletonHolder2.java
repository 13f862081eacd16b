/*
 * Holds a static instance slot and an empty nested Builder stored per holder.
 */
package sg.cymeza.voicechat;

public final class SingletonHolder2 {
    public static SingletonHolder2 instance;

    public final Builder store = new Builder();


    public static final class Builder {
    }
}
