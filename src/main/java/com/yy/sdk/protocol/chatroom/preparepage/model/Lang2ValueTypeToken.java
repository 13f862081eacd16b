/*
 * Supplies, through its type field, the HashMap<String, RoomTagValue> type that
 * RoomTag.readFromJsonObject uses to parse lang2value.
 */
package com.yy.sdk.protocol.chatroom.preparepage.model;

import java.util.HashMap;

import sg.cymeza.voicechat.TypeHolder;

class Lang2ValueTypeToken extends TypeHolder<HashMap<String, RoomTagValue>> {
}
