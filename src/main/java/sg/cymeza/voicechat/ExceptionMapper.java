/*
 * Declares a public interface with no methods or constants.
 */
package sg.cymeza.voicechat;

public interface ExceptionMapper {
}
