/*
 * Holds an operation's outcome: a nullable success flag and an optional error.
 */
package sg.cymeza.voicechat;

public final class OutcomeHolder {
    public Boolean success;
    public Throwable error;
}
