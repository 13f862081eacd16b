/*
 * Exception carrying a message and a target position, plus a mutable isFatal flag.
 */
package sg.cymeza.voicechat;

public final class FlaggedStringRequest extends TaggedException {
    public boolean isFatal;

    public FlaggedStringRequest(String str, ViewPosition target) {
        super(str, target);
    }
}
