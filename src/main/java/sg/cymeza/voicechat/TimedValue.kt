/*
 * Pairs a RoomIdWrapper with a start time and an end time.
 */
package sg.cymeza.voicechat

class TimedValue(val startTime: Long, val endTime: Long, val value : RoomIdWrapper)
