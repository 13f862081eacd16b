package sg.cymeza.voicechat;

/** Supplies the signed-in account's uid. */
public interface AuthInfoProvider {
    int getUid();
}
