/*
 * Converts a value of a StatusResult subtype into an extracted value of another type.
 */
package sg.cymeza.voicechat;

public interface Transformer<Base extends StatusResult, Extracted> {
    Extracted transform(Base transformedValue);
}
