/*
 * Abstract base that is both a BaseCborObject and an IMediaCallback, defining only NONE as 0.
 */
package sg.cymeza.voicechat;

public abstract class BaseConstants extends BaseCborObject implements IMediaCallback {
    public static final int NONE = 0;

    public BaseConstants() {
    }
}
