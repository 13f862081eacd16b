/*
 * An ISock5Config with fixed answers: switch 0, empty tags, and a URL list that starts empty.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.ISock5Config;

public class DefaultSock5Config extends ISock5Config {
   public ArrayList<String> urls = new ArrayList<>();

   @Override
   public final int getSwitch() {
      return 0;
   }

   @Override
   public final ArrayList<String> getUrls() {
      // Returns the list itself, not a copy, so callers that add to it change this config's urls.
      return this.urls;
   }

   @Override
   public final String getTags() {
      return "";
   }
}
