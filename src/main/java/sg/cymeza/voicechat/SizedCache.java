/*
 * EventReporter subclass that adds nothing and passes its int straight to the parent constructor.
 */
package sg.cymeza.voicechat;

public final class SizedCache extends EventReporter {
    public SizedCache(int i) {
        super(i);
    }
}
