/*
 * Holds a timestamp together with a count and a level.
 */
package sg.cymeza.voicechat;

public final class MeasureRecord extends MemoryAccessor
{
    public long timestamp;
    
    public int count;
    
    public int level;
}
