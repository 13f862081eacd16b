package sg.cymeza.voicechat;

/**
 * Base class with no state; neither constructor does anything.
 */
public class EmptyBase {
    public EmptyBase() {
    }

    // The argument is ignored.
    public EmptyBase(int i) {
    }
}
