/*
 * An empty abstract class with no fields or methods.
 */
package sg.cymeza.voicechat;

public abstract class AbstractBaseModel {
}
