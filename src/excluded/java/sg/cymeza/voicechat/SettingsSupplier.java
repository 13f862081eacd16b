/*
 * Returns the settings value held in SettingsLocator.holder, after touching
 * PushSelectManager.INSTANCE; getClass on either reference throws NullPointerException if it is
 * null.
 */
package sg.cymeza.voicechat;

public final class SettingsSupplier implements Provider3 {
    @Override // sg.cymeza.voicechat.Provider3
    public final Object get() {
        PushSelectManager.INSTANCE.getClass();
        SettingsValue value = SettingsLocator.holder.value;
        value.getClass();
        return value;
    }
}
