/*
 * Interface that adds no members to BaseCallbacks and only names the type.
 */
package sg.cymeza.voicechat;

public interface SdkCallback extends BaseCallbacks {
}
