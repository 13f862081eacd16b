package sg.cymeza.voicechat;

/** Tells a dynamic module's start listener that its download could not start (codes 10086-10088, or the install error). */
public final class DynamicModuleErrorHandler {
    private DynamicModuleErrorHandler() {
    }

    public static void notifyFailure(ModuleStartListener listener, String moduleName, int code) {
        DynamicLog.info("handleInstallFail for " + moduleName + " with errorCode:" + code);
        if (listener != null) {
            listener.moduleStartFailed(moduleName, code, "download of " + moduleName + " failed: " + code);
        }
    }
}
