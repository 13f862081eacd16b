package sg.cymeza.voicechat;

/**
 * Interface exposing three boolean state queries: active, enabled and unknown.
 */
public interface StateFlags {
    boolean isActive();
    
    boolean isEnabled();

    boolean isUnknown();
}
