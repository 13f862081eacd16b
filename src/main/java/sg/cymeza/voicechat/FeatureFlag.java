package sg.cymeza.voicechat;

/**
 * Two boolean queries: whether enabled and whether active.
 */
public interface FeatureFlag {
    boolean isEnabledFlag();
    boolean isActive();
}
