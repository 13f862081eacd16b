package sg.cymeza.voicechat;

/**
 * Single-method callback that receives a RoomReportBuilder.
 */
public interface RoomReportListener {
   void onRoomReport(RoomReportBuilder rep);
}
