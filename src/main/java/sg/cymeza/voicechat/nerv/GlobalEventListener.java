/*
 * Single-callback listener that receives a GlobalEvent plus a text message.
 */
package sg.cymeza.voicechat.nerv;

public abstract class GlobalEventListener {
    /**
     * 全局事件回调
     */
    public abstract void OnEvent(GlobalEvent evt, String msg);
}
