/*
 * Contract for getting a CountableSource by class and for asking whether a class has one.
 */
package sg.cymeza.voicechat;

public interface ServiceLocator3 {
    CountableSource getService(Class cls);

    boolean hasService(Class cls);
}
