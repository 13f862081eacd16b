package sg.cymeza.voicechat;

import com.yy.iheima.MyApplication;

public final class FrescoInitTask {
    public static void init() {
        // Returns early only when the session is initialized and Fresco already has its controller
        // builder supplier.
        if (SessionHolder.initialized) {
            boolean initialized;
            // Locking on Fresco.class gives a consistent view of the supplier.
            synchronized (Fresco.class) {
                initialized = Fresco.sDraweeControllerBuilderSupplier != null;
            }
            if (initialized) {
                return;
            }
        }
        MyApplication myApplication = MyApplication.instance;
        try {
            AppSupportUtils.initNativeLibraries(myApplication, NativeLibLoader.instance);
            ((HttpTaskManager.InstanceHolder) null).instance.fresco = new FrescoProvider();
            FrescoManager.initFrescoStat(myApplication);
        } catch (Exception e) {
            LogFacade.error("FrescoInitTask", e.getMessage());
        }
    }
}
