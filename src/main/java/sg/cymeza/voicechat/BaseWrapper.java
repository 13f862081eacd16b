/*
 * Abstract base that only passes its ActivityWrapper entry up to ItemHolder3.
 */
package sg.cymeza.voicechat;

public abstract class BaseWrapper extends ItemHolder3 {

    public BaseWrapper(ActivityWrapper entry) {
        super(entry);
    }

}
