package sg.dalvadex.live.base.report.measurement

import sg.cymeza.voicechat.MapConsumer

/**
 * app behavior
 */
enum class Behavior : MapConsumer {

  /**
   * app start
   */
  APP_START,

  /**
   * send gift
   */
  SEND_GIFT,

  /**
   * send gift outside live room
   */
  SEND_GIFT_OUTSIDE_LIVE,

  /**
   * receive gift
   */
  RECEIVE_GIFT,

  /**
   * watch live
   */
  WATCH_LIVE,

  /**
   * chat in room
   */
  CHAT_IN_ROOM,

  /**
   * in app purchase
   */
  IN_APP_PURCHASE,

  /**
   * join live mic
   */
  JOIN_MIC,

  /**
   * create room
   */
  CREATE_ROOM,

  /**
   * user match
   */
  USER_MATCH,

  /**
   * post status
   */
  POST_STATUS,

  /**
   * upvote post
   */
  UPVOTE_STATUS,

  /**
   * complete register
   */
  COMPLETE_REGISTER

  /**
   * The semicolon ends the constant list so that members can follow.
   */
  ;

  /**
   * Every constant ignores extraData, so the map passed in has no effect.
   */
  override fun process(extraData: Map<String, String>) {
  }

}
