/*
 * Builds both map schemas once, when the class is initialized. The full schema is created by
 * reflection and stays null if that class cannot be found or constructed. The lite schema is
 * always created.
 */
package sg.cymeza.voicechat;

public final class MapSchemaHolder {
    public static final MapSchema FULL_MAP_SCHEMA;
    public static final LiteMapSchema LITE_MAP_SCHEMA;

    static {
        MapSchema mapSchema = null;
        try {
            mapSchema = (MapSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception ignored) {
        }
        FULL_MAP_SCHEMA = mapSchema;
        LITE_MAP_SCHEMA = new LiteMapSchema();
    }
}
