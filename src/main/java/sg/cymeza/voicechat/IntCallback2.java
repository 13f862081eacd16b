package sg.cymeza.voicechat;

/**
 * Two independent int callbacks; implementers must handle both.
 */
public interface IntCallback2 {
    void onPrimaryValue(int value1);
    void onSecondaryValue(int value2);
}
