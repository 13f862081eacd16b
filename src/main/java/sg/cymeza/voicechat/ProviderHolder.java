/*
 * A StateHolder that also exposes a ContextProvider through getProvider.
 */
package sg.cymeza.voicechat;

public interface ProviderHolder extends StateHolder {
    ContextProvider getProvider();
}
