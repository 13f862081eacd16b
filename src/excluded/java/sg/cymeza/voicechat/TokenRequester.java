/*
 * Single-method contract that starts a token request from RequestData and returns a TaskHandle.
 */
package sg.cymeza.voicechat;

public interface TokenRequester {

   abstract public TaskHandle requestToken(RequestData dat);
}
