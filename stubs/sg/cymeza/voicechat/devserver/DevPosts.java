// Part of the stand-in for the app's LBS and linkd servers, which can't be had: the posts (the app's "tieba").
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * Posts, their likes and comments, kept in memory: the publish check (330781) passes any text and
 * refuses an empty one, a publish (320029) stores the post under the sender's uid, the list fetch
 * (323613) gives a user's posts newest first, the detail fetch (324125) the asked posts, the
 * comment fetch (324637) a post's comments newest first, a comment (320541) is stored under its
 * post, a like (321053) adds or takes the sender's like of a post or comment; the post ban query
 * (800541) finds no ban. The requests are read in the order the app's protocol classes write them;
 * answers carry the fields (by the keys the app asks for) of what is stored.
 */
final class DevPosts {
    /** Post and comment field keys (the app's PostDetailParsers / PostCommentInfoParser read them so). */
    private static final short ID = 1;
    private static final short SECOND_ID = 2;
    private static final short REPLY_ID = 3;
    private static final short TYPE = 4;
    private static final short UID = 5;
    private static final short UPDATE_TIME = 6;
    private static final short TEXT = 8;
    private static final short COMMENT_TYPE = 16;
    private static final short LIKE_COUNT = 22;
    private static final short LIKED = 28;
    private static final short PUBLISH_TIME = 30;
    private static final short COMMENT_LIKE_COUNT = 31;
    private static final short COMMENT_COUNT = 67;
    private static final short VIEW_COUNT = 68;

    private final DevHandlers handlers;
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private long nextPostId = 5001;
    private long nextCommentId = 9001;

    DevPosts(DevHandlers handlers) {
        this.handlers = handlers;
        on(800541, this::onQueryBan);
        on(330781, this::onCheck);
        on(320029, this::onPublish);
        on(323613, this::onUserPosts);
        on(324125, this::onPostsById);
        on(324637, this::onComments);
        on(320541, this::onComment);
        on(321053, this::onLike);
    }

    private void on(int uri, BiConsumer<DevLink, ByteBuffer> handler) {
        handlers.on(uri, (link, body) -> {
            if (link.uid == 0) {
                DevServer.LOG.info("uri " + uri + " before linkd login, dropped");
                return;
            }
            handler.accept(link, body);
        });
    }

    /** No user is banned from posting here: deny type as asked, no ban end (0). */
    private void onQueryBan(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        int denyType = in.getInt();
        Out out = new Out().i(seq).i(denyType);
        // BanResultInfo: appeal status, apply url, label, bit flag, punish type, deny end, ext.
        out.i(0).s("").s("").i(0).i(0).i(0).map(new LinkedHashMap<>());
        link.send(800797, out.i(0).map(new LinkedHashMap<>()));
    }

    /** The publish check: text is what the sender may post; an empty one is refused (1). */
    private void onCheck(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        ProtoCodec.unmarshallString(in);
        String text = ProtoCodec.unmarshallString(in);
        link.send(331037, new Out().i(seq).i(text.trim().isEmpty() ? 1 : 0).map(new LinkedHashMap<>()));
    }

    /** Stores the post as the sender's and answers its new id. */
    private void onPublish(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        in.getInt();
        in.getInt();
        in.getInt();
        int type = in.getInt();
        in.getInt();
        long tiebaId = in.getLong();
        in.getInt();
        in.getInt();
        in.getInt();
        ProtoCodec.unmarshallString(in);
        String text = ProtoCodec.unmarshallString(in);
        Post post = new Post(nextPostId++, link.uid, type, text, System.currentTimeMillis());
        posts.put(post.id, post);
        Out out = new Out().i(seq).l(tiebaId).l(post.id).i(0);
        out.map(new LinkedHashMap<>()).mapOfMaps(new LinkedHashMap<>()).map(new LinkedHashMap<>());
        link.send(320285, out);
    }

    /** A user's posts, newest first, with the fields asked; no further page. */
    private void onUserPosts(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        int uid = in.getInt();
        int tabType = in.getInt();
        int count = in.getInt();
        ProtoCodec.unmarshallString(in);
        List<Short> keys = shortList(in);
        List<String> userKeys = stringList(in);
        List<Post> found = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.uid == uid) {
                found.add(0, post);
            }
        }
        if (found.size() > count) {
            found = found.subList(0, count);
        }
        Out out = new Out().i(seq).i(tabType).i(0).s("").i(uid);
        out.postList(found, keys, link.uid).userInfos(found, userKeys).map(new LinkedHashMap<>());
        link.send(323869, out);
    }

    /** The asked posts that exist, with the fields asked. */
    private void onPostsById(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        in.getInt();
        List<Long> ids = new ArrayList<>();
        ProtoCodec.unmarshallList(in, ids, Long.class);
        List<Short> keys = shortList(in);
        List<String> userKeys = stringList(in);
        List<Post> found = new ArrayList<>();
        for (Long id : ids) {
            Post post = posts.get(id);
            if (post != null) {
                found.add(post);
            }
        }
        Out out = new Out().i(seq).i(0);
        out.postList(found, keys, link.uid).userInfos(found, userKeys).map(new LinkedHashMap<>());
        link.send(324381, out);
    }

    /** A post's comments, newest first; an unknown post has none. */
    private void onComments(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        long postId = in.getLong();
        int tabType = in.getInt();
        int count = in.getInt();
        int sortType = in.getInt();
        ProtoCodec.unmarshallString(in);
        List<Short> keys = shortList(in);
        List<String> userKeys = stringList(in);
        Post post = posts.get(postId);
        List<Comment> found = new ArrayList<>();
        if (post != null) {
            for (Comment comment : post.comments) {
                found.add(0, comment);
            }
        }
        if (found.size() > count) {
            found = found.subList(0, count);
        }
        Out out = new Out().i(seq).l(postId).i(tabType).i(sortType).i(0);
        out.i(found.size());
        Set<Integer> commenters = new HashSet<>();
        for (Comment comment : found) {
            out.map(comment.fields(keys, link.uid));
            commenters.add(comment.uid);
        }
        out.userInfosOf(commenters, userKeys).s("").map(new LinkedHashMap<>());
        link.send(324893, out);
    }

    /** Stores a comment on an existing post; an empty text or an unknown post is refused. */
    private void onComment(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        in.getInt();
        in.getInt();
        in.getInt();
        int commentType = in.getInt();
        in.getInt();
        long tiebaId = in.getLong();
        long postId = in.getLong();
        long commentedId = in.getLong();
        in.getInt();
        in.getInt();
        in.getInt();
        ProtoCodec.unmarshallString(in);
        String text = ProtoCodec.unmarshallString(in);
        Post post = posts.get(postId);
        long commentId = 0;
        int resCode = 1;
        if (post != null && !text.trim().isEmpty()) {
            Comment comment = new Comment(nextCommentId++, post.id, link.uid, commentType, text, commentedId,
                    System.currentTimeMillis());
            post.comments.add(comment);
            commentId = comment.id;
            resCode = 0;
        }
        Out out = new Out().i(seq).l(tiebaId).l(postId).l(commentedId).l(commentId).i(resCode);
        link.send(320797, out.map(new LinkedHashMap<>()));
    }

    /** Likes (type 1) or unlikes a post (comment id 0) or one of its comments for the sender. */
    private void onLike(DevLink link, ByteBuffer in) {
        int seq = in.getInt();
        in.getInt();
        long tiebaId = in.getLong();
        long postId = in.getLong();
        long commentId = in.getLong();
        int likeType = in.getInt();
        Post post = posts.get(postId);
        Set<Integer> likes = null;
        if (post != null && commentId == 0) {
            likes = post.likes;
        } else if (post != null) {
            for (Comment comment : post.comments) {
                if (comment.id == commentId) {
                    likes = comment.likes;
                }
            }
        }
        if (likes != null) {
            if (likeType == 1) {
                likes.add(link.uid);
            } else {
                likes.remove(link.uid);
            }
        }
        link.send(321309, new Out().i(seq).l(tiebaId).l(postId).l(commentId).i(likes == null ? 1 : 0));
    }

    private static List<Short> shortList(ByteBuffer in) {
        List<Short> list = new ArrayList<>();
        ProtoCodec.unmarshallList(in, list, Short.class);
        return list;
    }

    private static List<String> stringList(ByteBuffer in) {
        List<String> list = new ArrayList<>();
        ProtoCodec.unmarshallList(in, list, String.class);
        return list;
    }

    private static final class Post {
        final long id;
        final int uid;
        final int type;
        final String text;
        final long time;
        final Set<Integer> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Post(long id, int uid, int type, String text, long time) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.text = text;
            this.time = time;
        }

        /** The post's id and author always, and the fields asked for (isLiked as seen by viewer). */
        Map<Short, String> fields(List<Short> keys, int viewer) {
            Map<Short, String> all = new LinkedHashMap<>();
            all.put(ID, String.valueOf(id));
            all.put(UID, String.valueOf(uid));
            all.put(TYPE, String.valueOf(type));
            all.put(TEXT, text);
            all.put(PUBLISH_TIME, String.valueOf(time));
            all.put(UPDATE_TIME, String.valueOf(time));
            all.put(LIKE_COUNT, String.valueOf(likes.size()));
            all.put(LIKED, likes.contains(viewer) ? "1" : "0");
            all.put(COMMENT_COUNT, String.valueOf(comments.size()));
            all.put(VIEW_COUNT, "0");
            Map<Short, String> out = new LinkedHashMap<>();
            out.put(ID, all.get(ID));
            out.put(UID, all.get(UID));
            for (Short key : keys) {
                if (all.containsKey(key)) {
                    out.put(key, all.get(key));
                }
            }
            return out;
        }
    }

    private static final class Comment {
        final long id;
        final long postId;
        final int uid;
        final int type;
        final String text;
        final long replyTo;
        final long time;
        final Set<Integer> likes = new HashSet<>();

        Comment(long id, long postId, int uid, int type, String text, long replyTo, long time) {
            this.id = id;
            this.postId = postId;
            this.uid = uid;
            this.type = type;
            this.text = text;
            this.replyTo = replyTo;
            this.time = time;
        }

        Map<Short, String> fields(List<Short> keys, int viewer) {
            Map<Short, String> all = new LinkedHashMap<>();
            all.put(ID, String.valueOf(postId));
            all.put(SECOND_ID, String.valueOf(id));
            all.put(UID, String.valueOf(uid));
            all.put(COMMENT_TYPE, String.valueOf(type));
            all.put(TEXT, text);
            all.put(UPDATE_TIME, String.valueOf(time));
            all.put(LIKED, likes.contains(viewer) ? "1" : "0");
            all.put(COMMENT_LIKE_COUNT, String.valueOf(likes.size()));
            if (replyTo != 0) {
                all.put(REPLY_ID, String.valueOf(replyTo));
            }
            Map<Short, String> out = new LinkedHashMap<>();
            for (Short key : keys) {
                if (all.containsKey(key)) {
                    out.put(key, all.get(key));
                }
            }
            return out;
        }
    }

    /** An answer's body, written field by field as the app's response classes read it. */
    private final class Out implements Marshallable {
        private ByteBuffer buffer = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);

        Out i(int value) {
            buffer.putInt(value);
            return this;
        }

        Out l(long value) {
            buffer.putLong(value);
            return this;
        }

        Out s(String value) {
            ProtoCodec.marshallString(buffer, value);
            return this;
        }

        Out map(Map<?, String> map) {
            ProtoCodec.marshallMap(buffer, map, String.class);
            return this;
        }

        /** A map of long keys to field maps (the publish answer's post lists per topic). */
        Out mapOfMaps(Map<Long, Map<Short, String>> map) {
            buffer.putInt(map.size());
            for (Map.Entry<Long, Map<Short, String>> e : map.entrySet()) {
                buffer.putLong(e.getKey());
                map(e.getValue());
            }
            return this;
        }

        Out postList(List<Post> list, List<Short> keys, int viewer) {
            buffer.putInt(list.size());
            for (Post post : list) {
                map(post.fields(keys, viewer));
            }
            return this;
        }

        Out userInfos(List<Post> list, List<String> userKeys) {
            Set<Integer> uids = new HashSet<>();
            for (Post post : list) {
                uids.add(post.uid);
            }
            return userInfosOf(uids, userKeys);
        }

        /** The users the stand-in knows, with the asked keys it has (their nickname). */
        Out userInfosOf(Set<Integer> uids, List<String> userKeys) {
            Map<Integer, Map<String, String>> infos = new LinkedHashMap<>();
            for (Integer uid : uids) {
                String name = handlers.nickNameOf(uid);
                if (name != null) {
                    Map<String, String> info = new LinkedHashMap<>();
                    if (userKeys.contains("nick_name")) {
                        info.put("nick_name", name);
                    }
                    infos.put(uid, info);
                }
            }
            buffer.putInt(infos.size());
            for (Map.Entry<Integer, Map<String, String>> e : infos.entrySet()) {
                buffer.putInt(e.getKey());
                map(e.getValue());
            }
            return this;
        }

        @Override
        public int size() {
            return buffer.position();
        }

        @Override
        public ByteBuffer marshall(ByteBuffer out) {
            out.put(buffer.array(), 0, buffer.position());
            return out;
        }

        @Override
        public void unmarshall(ByteBuffer in) {
            throw new UnsupportedOperationException("an answer is only written");
        }
    }
}
