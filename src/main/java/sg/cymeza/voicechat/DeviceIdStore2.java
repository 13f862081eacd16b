package sg.cymeza.voicechat;

/**
 * The storage clean configuration that StorageCleaner runs with; one instance, made on first use
 * by CacheCleanRunnable under the class lock.
 */
public final class DeviceIdStore2 {
    public static DeviceIdStore2 instance;
}
