/*
 * Supplies, through its type field, the HashMap<String, String> type that RoomTag.toJsonObject
 * uses to write ext.
 */
package com.yy.sdk.protocol.chatroom.preparepage.model;

import java.util.HashMap;

import sg.cymeza.voicechat.TypeHolder;

class ExtWriteTypeToken extends TypeHolder<HashMap<String, String>> {}
