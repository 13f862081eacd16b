package sg.cymeza.voicechat;

/**
 * The type AppSdkHolder implements; nothing calls a member of it.
 */
public interface AppSdkCallback {
}
