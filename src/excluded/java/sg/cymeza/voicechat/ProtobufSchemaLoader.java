package sg.cymeza.voicechat;

/**
 * All work runs once, during static initialization.
 */
public final class ProtobufSchemaLoader {

    public static final int schemaVersion;

    static {
        // schemaVersion is 0 whichever path below runs.
        schemaVersion = 0;
        // Loads the full map field schema when it is on the class path.
        try {
            MapFieldSchema fullSchema = (MapFieldSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {}
        new MapFieldSchema();
    }
}
