/*
 * Passes chat record data to the timestamped item base and adds no behaviour of its own.
 */
package sg.cymeza.voicechat

class TimestampedRecordItem(
    chatRecordData: ChatRecordData,
    needFrameAdapter: Boolean,
    splitType: Int
) : TimestampedItem(chatRecordData, needFrameAdapter, splitType)
