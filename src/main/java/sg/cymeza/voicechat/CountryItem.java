package sg.cymeza.voicechat;

/** A row of the country list: a country under its section letter, or the header row of a section. */
public class CountryItem {
    /** The country; null on a header row. */
    public final Object value;
    /** The section letter a header starts, or the name the row is listed under. */
    public final String section;
    public final boolean header;

    public CountryItem(Object value, String section, boolean header) {
        this.value = value;
        this.section = section;
        this.header = header;
    }
}
