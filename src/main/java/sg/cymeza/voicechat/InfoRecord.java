/*
 * Plain record for one info entry, with a default for each field.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public final class InfoRecord {
    public String type = "";
    public String status = "-";
    public String value = "-";
    public String code = "0";
    public String message = "";
    public long timestamp = 0;
    public JSONObject json;

    /**
     * Only type, status and value are joined with commas, so a new record prints ",-,-".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.type);
        sb.append(",");
        sb.append(this.status);
        sb.append(",");
        sb.append(this.value);
        return sb.toString();
    }
}
