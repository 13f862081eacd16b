/*
 * Builds a PostCommentInfoStruct from a map whose short keys number the fields, parsing each
 * string value into the type its field needs. Missing or unparsable numbers become 0, key 8
 * becomes an empty string when absent, and keys 7 and 25 stay null. A null or empty map gives the
 * three-argument struct with zeros.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

fun parse(map: Map<Short, String>?): PostCommentInfoStruct {
    if (map != null) {
        if (!map.isEmpty()) {
            val longAt1 = map[1.toShort()]?.toLongOrNull() ?: 0L
            val longAt2 = map[2.toShort()]?.toLongOrNull() ?: 0L
            val intAt5 = map[5.toShort()]?.toIntOrNull() ?: 0
            val intAt16 = map[16.toShort()]?.toIntOrNull() ?: 0
            val textAt7 = map[7.toShort()]
            val textAt8 = map[8.toShort()] ?: ""
            val longAt6 = map[6.toShort()]?.toLongOrNull() ?: 0L
            // Integer division truncates, so "12345" gives 12 and anything under "1000" gives 0.
            val longAt6Divided = longAt6/1000
            // Only a value that parses to exactly 1 sets the flag. "0", "2", text and a missing
            // key all give false.
            val flagAt28 = map[28.toShort()]?.toIntOrNull() == 1
            val intAt31 = map[31.toShort()]?.toIntOrNull() ?: 0
            val longAt3 = map[3.toShort()]?.toLongOrNull() ?: 0L
            val longAt3Arg = longAt3
            val textAt25 = map[25.toShort()]
            return PostCommentInfoStruct(
                longAt1,
                longAt2,
                intAt5,
                intAt16,
                textAt7,
                textAt8,
                longAt6Divided,
                flagAt28,
                intAt31,
                longAt3Arg,
                textAt25
            )
        }
    }
    return PostCommentInfoStruct(0, 0, 0)
}
