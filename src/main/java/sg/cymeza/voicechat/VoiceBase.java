/*
 * Open subclass of DelegatingWebChromeClient that adds no behaviour of its own.
 */
package sg.cymeza.voicechat;

public class VoiceBase extends DelegatingWebChromeClient {
}
