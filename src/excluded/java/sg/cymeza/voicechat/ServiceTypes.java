/*
 * Holds one shared array with the two ServiceTypeValues constants, FIRST then SECOND.
 */
package sg.cymeza.voicechat;

public final class ServiceTypes {
    public static final ByteBackedObject[] types = {ServiceTypeValues.FIRST, ServiceTypeValues.SECOND};
}
