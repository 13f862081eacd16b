/*
 * An interface holding one constant, NONE, equal to zero.
 */
package sg.cymeza.voicechat;

public interface ConstantsHolder {
    int NONE = 0;
}
