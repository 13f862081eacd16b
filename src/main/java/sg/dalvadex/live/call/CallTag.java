/*
 * Builds log tags for call code in the form call/<category>/<suffix>/..., and buildSuffixedTag
 * further joins the result with "#" and an identifier through BuilderUtils.appendBoth.
 */
package sg.dalvadex.live.call;

import sg.cymeza.voicechat.BuilderUtils;

public final class CallTag {
   /**
    * Each suffix is added after a slash in argument order; with no suffixes, only call/<category>
    * precedes the identifier part.
    */
   public static String buildSuffixedTag(String identifier, CallTag.Category category, String... suffixes) {
      StringBuilder builder = new StringBuilder("call/" + CallTag.Category.getName(category));
      int count = suffixes.length;

      for(int i = 0; i < count; ++i) {
         builder.append("/");
         builder.append(suffixes[i]);
      }

      return BuilderUtils.appendBoth(builder, "#", identifier);
   }

   /** The tag of one call module: buildSuffixedTag with the module name as identifier. */
   public static String ofModule(String module, CallTag.Category category, String... suffixes) {
      return buildSuffixedTag(module, category, suffixes);
   }

   /**
    * For example, CORE with suffix fs yields call/core/fs, the tag CallForegroundService uses.
    */
   public static String buildTag(CallTag.Category category, String... suffixes) {
      StringBuilder builder = new StringBuilder("call/" + CallTag.Category.getName(category));
      int count = suffixes.length;

      for(int i = 0; i < count; ++i) {
         builder.append("/");
         builder.append(suffixes[i]);
      }

      String tag = builder.toString();
      return tag;
   }

   public static enum Category {
      CORE("core"),
      MODULE("module"),
      UI("ui"),
      STAT("stat"),
      OTHER("other");

      private final String name;

      private Category(String name) {
         this.name = name;
      }

      /**
       * A static accessor, so callers read the lowercase name by passing the constant.
       */
      public static String getName(CallTag.Category category) {
         return category.name;
      }
   }
}
