/*
 * Supplies a fixed event store name as a Module value, and shares one lazily created instance
 * through InstanceHolder.
 */
package sg.cymeza.voicechat;

public final class ClassNameSupplier implements Module {

   /**
    * @return 事件存储名称
    */
   @Override
   public final Object get() {
      return "com.google.android.datatransport.events";
   }

   public static final class InstanceHolder {

      public static final ClassNameSupplier INSTANCE = new ClassNameSupplier();
   }
}
