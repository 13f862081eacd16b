/*
 * Abstract supplier of four PreviewConfig values: primary, secondary, tertiary and fallback.
 */
package sg.cymeza.voicechat;

public abstract class ProviderSet {
	public abstract PreviewConfig getPrimary();
	public abstract PreviewConfig getSecondary();
	public abstract PreviewConfig getTertiary();
	public abstract PreviewConfig getFallback();
}
