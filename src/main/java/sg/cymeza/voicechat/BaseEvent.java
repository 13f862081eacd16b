/*
 * Abstract event base that adds nothing to BaseCborObject.
 */
package sg.cymeza.voicechat;

public abstract class BaseEvent extends BaseCborObject {
}
