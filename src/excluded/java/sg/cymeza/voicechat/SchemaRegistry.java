/*
 * Returns one protobuf schema per message class and caches it in a concurrent map, so later calls
 * skip the building step. On a cache miss the class is checked, message info is read from the
 * registry, and a build path is picked. The path depends on whether the info is enabled, whether
 * the class is assignable to play_billing.a, and whether the info's count is 2. putIfAbsent makes
 * racing callers agree on a single cached schema.
 */
package sg.cymeza.voicechat;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  /**
   * This is the shared registry; its cache lasts for the life of the process.
   */
  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  public final ProtobufRegistry messageInfoFactory;
  /**
   * Maps each message class to its built schema and is filled on demand by getSchema.
   */
  public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();

  public SchemaRegistry() {
    messageInfoFactory = new ProtobufRegistry();
  }

  public final ProtoSchema getSchema(Class messageType) {
    Charset charset = ProtoInternal.UTF_8;
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    ProtoSchema schema = (ProtoSchema) schemaCache.get(messageType);
    if (schema == null) {
      ProtobufRegistry schemaFactory = messageInfoFactory;
      Class generatedClass = SchemaSupport.generatedMessageClass;
      // Classes assignable to play_billing.a pass unchecked. Any other class must extend
      // generatedMessageClass when that is non-null, and when it is null no check runs.
      if (!com.google.android.gms.internal.play_billing.a.class.isAssignableFrom(messageType)) {
        Class requiredBase = SchemaSupport.generatedMessageClass;
        if (requiredBase != null && !requiredBase.isAssignableFrom(messageType)) {
          throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        }
      }
      CountableSource messageInfo = schemaFactory.messageFactory.infoFor(messageType);
      // When enabled, the schema is built with the play_billing.e constructor from the default
      // item; otherwise play_billing.d.n builds it.
      boolean enabled = messageInfo.isEnabled();
      // This flag chooses between the lite unknown-field schema with BitAccessor.INSTANCE_A and
      // the full schema with INSTANCE_B.
      boolean lite = com.google.android.gms.internal.play_billing.a.class.isAssignableFrom(messageType);
      if (enabled) {
        if (lite) {
          com.google.android.gms.internal.play_billing.f unknownFields = SchemaSupport.liteUnknownFieldSchema;
          com.google.android.gms.internal.play_billing.v extensions = ProtoExtensions.lock;
          KeyHolder defaultInstance = messageInfo.getItem();
          schema = new com.google.android.gms.internal.play_billing.e(unknownFields, extensions, defaultInstance);
        } else {
          UnknownFieldSchemaBase unknownFields = SchemaSupport.unknownFieldSchema;
          ExtensionSchemaBase extensions = ProtoExtensions.extensionSchema;
          // Only the non-lite paths that pass an extension schema require it to be loaded; the
          // lite and null-extension paths never throw this.
          if (extensions == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          KeyHolder defaultInstance = messageInfo.getItem();
          schema = new com.google.android.gms.internal.play_billing.e(unknownFields, extensions, defaultInstance);
        }
      } else if (lite) {
        // Extensions are passed only when count minus one is not 1. A count of 2 gives 1, so the
        // else branch passes null; a count of 1 gives 0, so extensions are passed.
        if (messageInfo.getCount() - 1 != 1) {
          int i = InstanceSchemaFlags.value;
          com.google.android.gms.internal.play_billing.f unknownFields = SchemaSupport.liteUnknownFieldSchema;
          com.google.android.gms.internal.play_billing.v extensions = ProtoExtensions.lock;
          int i2 = ListSchemaFlags.value;
          schema = com.google.android.gms.internal.play_billing.d.n(messageInfo, BitAccessor.INSTANCE_A, unknownFields, extensions);
        } else {
          int i = InstanceSchemaFlags.value;
          com.google.android.gms.internal.play_billing.f unknownFields = SchemaSupport.liteUnknownFieldSchema;
          int i2 = ListSchemaFlags.value;
          schema = com.google.android.gms.internal.play_billing.d.n(messageInfo, BitAccessor.INSTANCE_A, unknownFields, null);
        }
      } else if (messageInfo.getCount() - 1 != 1) {
        int i = InstanceSchemaFlags.value;
        UnknownFieldSchemaBase unknownFields = SchemaSupport.unknownFieldSchema;
        ExtensionSchemaBase extensions = ProtoExtensions.extensionSchema;
        if (extensions == null) {
          throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        int i2 = ListSchemaFlags.value;
        schema = com.google.android.gms.internal.play_billing.d.n(messageInfo, BitAccessor.INSTANCE_B, unknownFields, extensions);
      } else {
        int i = InstanceSchemaFlags.value;
        UnknownFieldSchemaBase unknownFields = SchemaSupport.unknownFieldSchema;
        int i2 = ListSchemaFlags.value;
        schema = com.google.android.gms.internal.play_billing.d.n(messageInfo, BitAccessor.INSTANCE_B, unknownFields, null);
      }

      // If another thread cached a schema first, that one is returned and the one just built is
      // dropped, so every caller gets the same instance for a class.
      ProtoSchema existing = (ProtoSchema) schemaCache.putIfAbsent(messageType, schema);
      if (existing != null) {
        return existing;
      }
    }
    return schema;
  }
}
