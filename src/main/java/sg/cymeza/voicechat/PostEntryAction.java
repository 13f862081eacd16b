/*
 * Runs one of two actions picked by kind, casting the owner to the matching type. Kind 0 returns
 * the "key_enter_from" extra from the hosting activity's intent, or null if there is no activity
 * or intent. Any other kind either requests the coarse location permission or, if it is already
 * granted, starts a location load for the publish component. It then returns Unit.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.home.location.LocationManager2;
import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.publish.component.PostPublishLocationComponent;

public final class PostEntryAction implements Function0 {
   public final int kind;
   public final LifecycleProvider owner;

   public PostEntryAction(LifecycleProvider owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      Intent intent = null;
      // The owner must be the type the kind expects. A mismatch fails at the cast with
      // ClassCastException.
      switch(this.kind) {
      case 0:
         Fragment fragment = (PostDetailFragment) this.owner;
         int flag = PostDetailFragment.DEFAULT_FLAG3;
         Activity activity = fragment.getActivity();
         if (activity != null) {
            intent = activity.getIntent();
            if (intent != null) {
               return intent.getStringExtra("key_enter_from");
            }
         }
         return null;
      default:
         PostPublishLocationComponent component = (PostPublishLocationComponent)this.owner;
         CityDistanceFetcher.CityLocation cache = LocationManager2.locationCache;
         // Without permission, PostPublishLocationToggle is handed to the request and no location
         // load starts from here.
         if (!LocationUtils.hasCoarsePermission()) {
            LocationUtils.requestPermission(component.getActivity(), new PostPublishLocationToggle(component));
            return Unit.INSTANCE;
         }

         // Calling getClass throws NullPointerException if the owner is null, before the callback
         // is built.
         component.getClass();
         LocationManager2.loadLocation(new PostLocationCallback(component));
         return Unit.INSTANCE;
      }
   }
}
