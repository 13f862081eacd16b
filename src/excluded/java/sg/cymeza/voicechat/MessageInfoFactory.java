/*
 * Registry entry that accepts any class assignable to v0 and resolves a ServiceConfigSource for
 * it.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.v0;

public final class MessageInfoFactory implements TypeRegistry2 {
  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

  @Override
  public final boolean supports(Class<?> messageType) {
    return v0.class.isAssignableFrom(messageType);
  }

  @Override
  public final ServiceConfigSource resolveAdapter( final Class<?> messageType) {
    if(v0.class.isAssignableFrom(messageType))
      try {
        Class<? extends v0> subclass = messageType.asSubclass(v0.class);

        // Passes the narrowed class to v0.e, calls f(3) on the result and casts it; any exception
        // here is rethrown wrapped, with the class name.
        return (ServiceConfigSource) v0.e(subclass).f(3);
      } catch (Exception e) {
        throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
      }

    throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
  }
}
