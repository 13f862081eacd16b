/*
 * A single no-argument yes-or-no test that implementers supply.
 */
package sg.cymeza.voicechat;

public interface BooleanCheck {
    boolean check();
}
