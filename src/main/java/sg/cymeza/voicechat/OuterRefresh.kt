package sg.cymeza.voicechat

/** Event posted on "event_refresh_gift_panel" when something outside the gift panel asks it to reload. */
class OuterRefresh
