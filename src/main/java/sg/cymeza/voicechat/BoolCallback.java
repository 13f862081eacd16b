/*
 * Callback that receives a single boolean value.
 */
package sg.cymeza.voicechat;

/**
 * 布尔类型回调
 */
public interface BoolCallback {
    void onValueChanged(boolean newValue);
}
