/*
 * Abstract base for ImageRequestConfigurator implementations that gives subclasses a shared
 * mutable cache field.
 */
package sg.cymeza.voicechat;

public abstract class BaseMessageHandler implements ImageRequestConfigurator {
    public Marker16 cache;
}
