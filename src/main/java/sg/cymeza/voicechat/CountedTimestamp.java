/*
 * A SqlProgram that also exposes an int count and a long timestamp.
 */
package sg.cymeza.voicechat;

public interface CountedTimestamp extends SqlProgram {
    int getCount();

    long getTimestamp();
}
