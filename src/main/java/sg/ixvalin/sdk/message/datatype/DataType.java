package sg.ixvalin.sdk.message.datatype;

/** Kind of data a message holder carries. */
public enum DataType {
    DEFAULT
}
