/*
 * Produces instances by reflectively invoking a stored method on a stored receiver, passing the
 * requested class as the only argument and casting the result to T without a check.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProvider extends InstanceFactory {
   public final Method method;
   public final Object receiver;


   public ReflectiveProvider(Object receiver, Method method) {
      super(0);
      this.method = method;
      this.receiver = receiver;
   }

   @Override
   public final <T> T get(Class<T> aClass) throws IllegalAccessException, InvocationTargetException {
      InstanceFactory.ensureInstantiable(aClass);
      Method method = this.method;
      Object target = this.receiver;
      Object[] classInfo = new Object[]{aClass};
      // Exceptions thrown inside the target method arrive wrapped in InvocationTargetException.
      // For a static method the receiver is ignored.
      Object instance = method.invoke(target, classInfo);
      return (T)instance;
   }
}
