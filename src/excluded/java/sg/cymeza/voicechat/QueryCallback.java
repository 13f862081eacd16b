/*
 * Generic callback interface that extends BaseQueryCallback and declares no members of its own.
 */
package sg.cymeza.voicechat;

public interface QueryCallback<Q> extends BaseQueryCallback {
}
