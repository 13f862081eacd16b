package sg.cymeza.voicechat;

/** Told how the start of a dynamic feature module went: started, failed with a code, or not loaded. */
public interface ModuleStartListener {
    void init(int code, String message);

    void moduleStartFailed(String moduleName, int code, String message);

    void moduleStarted(String moduleName);

    void notLoaded(String moduleName);

    void release();
}
