/*
 * Builds a MessageFactory from two info factories. The fixed ProtoInfoFactories instance goes
 * first, and a descriptor-based factory found by reflection goes second.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProtobufRegistry {

    public static final NoOpAdapterFactory DEFAULT_INFO_FACTORY = new NoOpAdapterFactory();

    public final MessageFactory messageFactory;


    public ProtobufRegistry() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        MessageInfoFactory[] infoFactories = new MessageInfoFactory[2];
        infoFactories[0] = ProtoInfoFactories.INSTANCE;
        MessageInfoFactory infoFactory;
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            infoFactory = (MessageInfoFactory) getInstance.invoke(null);
        } catch (Exception e) {
            // Any failure in the reflective lookup, such as the class or method being absent, puts
            // DEFAULT_INFO_FACTORY in the second slot instead.
            infoFactory = DEFAULT_INFO_FACTORY;
        }
        infoFactories[1] = infoFactory;
        this.messageFactory = new MessageFactory(infoFactories);
    }
}
