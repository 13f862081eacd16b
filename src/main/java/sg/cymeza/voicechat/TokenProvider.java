/*
 * Declares a single-method interface whose implementations return an AudioConfigHelper on request.
 */
package sg.cymeza.voicechat;

public interface TokenProvider {
    AudioConfigHelper provideToken();
}
