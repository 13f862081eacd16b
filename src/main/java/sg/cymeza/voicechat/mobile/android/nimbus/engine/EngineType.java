package sg.cymeza.voicechat.mobile.android.nimbus.engine;

/**
 * 引擎类型
 */
public enum EngineType {
    /**
     * WebView 引擎
     */
    WEB_VIEW,
    /**
     * 原生引擎
     */
    WEB_NATIVE
}
