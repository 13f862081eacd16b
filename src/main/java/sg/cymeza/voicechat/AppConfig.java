package sg.cymeza.voicechat;

/** Access to the network SDK's app config ({@link AppConfig2}). */
public final class AppConfig {
    private AppConfig() {
    }

    public static AppConfig2 getInstance() {
        return AppConfig2.getInstance();
    }

    /** The product (app) id statistics are reported under. */
    public static String getProductCode() {
        return AppConfig2.getInstance().appId;
    }
}
