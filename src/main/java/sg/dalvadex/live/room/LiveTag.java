/*
 * Builds slash-separated tag strings that start with "live/" and a category name, optionally
 * ending in "#key". Every public helper delegates to buildKeyedPath() or buildPath().
 */
package sg.dalvadex.live.room;


/**
 * 辅助用来生成对于模块名
 */
public final class LiveTag {
    /**
     * 创建根据关键字tag
     * PATH: live/(core|module|ui|stat|other)/(keys...)#key
     * @param key   追加的结尾key
     * @param cat   路径
     * @param keys  语义信息
     */
    public static String buildKeyedPath(String key, Category cat, String... keys) {
        // For example, buildKeyedPath("k", Category.UI, "a", "b") gives "live/ui/a/b#k". A null
        // cat throws NullPointerException inside getCategoryName().
        StringBuilder builder = new StringBuilder("live/");
        builder.append(Category.getCategoryName(cat));

        for (String k : keys) {
            builder.append("/").append(k);
        }

        return builder.append("#").append(key).toString();
    }

    /**
     * 创建根据关键字tag
     * PATH: live/(core|module|ui|stat|other)/(keys...)
     * @param cat   路径
     * @param keys  语义信息
     */
    public static String buildPath(Category cat, String... keys) {
        StringBuilder builder = new StringBuilder("live/");
        builder.append(Category.getCategoryName(cat));

        for (String k : keys) {
            builder.append("/").append(k);
        }

        // With no keys the result is just the category path, such as "live/core".
        return builder.toString();
    }

    /**
     * This method, create, build, buildTag, register and the three-argument of all return exactly
     * what buildKeyedPath() returns.
     */
    public static String ofModule(String key, Category cat, String... keys) {
        return buildKeyedPath(key, cat, keys);
    }

    public static String create(String key, Category cat, String... keys) {
        return buildKeyedPath(key, cat, keys);
    }

    public static String build(String key, Category cat, String... keys) {
        return buildKeyedPath(key, cat, keys);
    }

    public static String buildTag(String key, Category cat, String... keys) {
        return buildKeyedPath(key, cat, keys);
    }

    public static String register(String key, Category cat, String... keys) {
        return buildKeyedPath(key, cat, keys);
    }

    public static String of(String key, Category cat, String... keys) {
        return buildKeyedPath(key, cat, keys);
    }

    /**
     * Overloads resolve by the first argument: of(Category.UI, "x") gives "live/ui/x", while
     * of("x", Category.UI) gives "live/ui#x".
     */
    public static String of(Category cat, String... keys) {
        return buildPath(cat, keys);
    }

    public enum Category {
        CORE("core"),
        MODULE("module"),
        UI("ui"),
        STAT("stat"),
        OTHER("other"),
        ;

        /**
         * Holds the lowercase path text. This differs from Enum.name(), which returns the
         * constant's name, such as "UI".
         */
        private final String name;

        Category(String name) {
            this.name = name;
        }

        public static String getCategoryName(Category cat) {
            return cat.name;
        }
    }
}
