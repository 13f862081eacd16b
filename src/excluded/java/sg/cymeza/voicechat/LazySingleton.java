package sg.cymeza.voicechat;

/**
 * 懒加载单例
 */
public final class LazySingleton {

    public static LazySingleton instance;

    public final WebTokenSecurity store = new WebTokenSecurity();


    public static LazySingleton getInstance() {
        if (instance == null) {
            synchronized (LazySingleton.class) {
                if (instance == null) {
                    instance = new LazySingleton();
                }
            }
        }
        return instance;
    }
}
