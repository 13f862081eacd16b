/*
 * Entity holding a string value and a long timestamp, both mutable.
 */
package sg.cymeza.voicechat;

public final class TimedRecord extends BaseEntity {
   public long timestamp;
   public String value;
}
