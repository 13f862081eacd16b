package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.DataType;

/**
 * Holds a DataType plus two flags, where dataType starts as DataType.DEFAULT.
 */
public final class DataTypeHolder {

    public boolean enabled;
    public boolean cached;
    public DataType dataType = DataType.DEFAULT;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds a fresh holder and copies the three fields instead of calling super.clone.
        DataTypeHolder clone = new DataTypeHolder();
        clone.dataType = this.dataType;
        clone.enabled = this.enabled;
        clone.cached = this.cached;
        return clone;
    }

    public final DataType getDataType() {
        // A dataType set to null is replaced by DEFAULT on first read, so this getter never
        // returns null.
        if (this.dataType == null) {
            this.dataType = DataType.DEFAULT;
        }
        return this.dataType;
    }
}
