/*
 * Builds two static singletons when the class loads: a u0 instance, and an extension schema
 * created by reflection from the full protobuf runtime, left null if that cannot be done.
 */
package sg.cymeza.voicechat;

public final class ProtoSchemaLoader {

   // 通过反射加载完整版扩展 schema，不可用时为 null
   public static final ProtoExtensionSchema<?> fullSchema;

   public static final com.google.android.gms.internal.measurement.u0 UNSAFE_INSTANCE;

   static {
      UNSAFE_INSTANCE = new com.google.android.gms.internal.measurement.u0();
      fullSchema = loadSchemaForFullRuntime();
   }

   private static ProtoExtensionSchema<?> loadSchemaForFullRuntime() {
      ProtoExtensionSchema<?> extensionSchema;
      extensionSchema = null;

      try {
         // Any exception, including a missing class, is swallowed here, so readers of fullSchema
         // must handle null.
         extensionSchema = (ProtoExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         // 不可用时保持 null
      }

      return extensionSchema;
   }
}
