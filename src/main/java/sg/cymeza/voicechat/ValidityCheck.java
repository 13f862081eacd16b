/*
 * Single-method contract reporting whether the implementing object is valid.
 */
package sg.cymeza.voicechat;

public interface ValidityCheck {
    boolean isValid();
}
