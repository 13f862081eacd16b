/*
 * Marker interface; it adds no members to KeyValueStore.
 */
package sg.cymeza.voicechat;

public interface IAuthTokenListenerExt extends KeyValueStore {

}
