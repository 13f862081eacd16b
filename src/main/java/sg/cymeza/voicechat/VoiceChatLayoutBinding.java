package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;

/**
 * Holds the views of the voice chat layout. Every field is final and non-null, so a binding can
 * only be built once all ten views are found.
 */
public final class VoiceChatLayoutBinding implements ViewBinding3 {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final Button dividerOne;
   @NonNull
   public final Button dividerThree;
   @NonNull
   public final Button dividerTwo;
   @NonNull
   public final CheckBox fromMicCheckBox;
   @NonNull
   public final CheckBox inputAudioMeasiry;
   @NonNull
   public final Button mainMenuBackButton;
   @NonNull
   public final EditText receiverUid;
   @NonNull
   public final TextView statusTextView;
   @NonNull
   public final MaterialProgressBar voiceChatLayoutProgressBar;

   public VoiceChatLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button dividerOne, @NonNull Button dividerThree, @NonNull Button dividerTwo, @NonNull CheckBox fromMicCheckBox, @NonNull CheckBox inputAudioMeasiry, @NonNull Button mainMenuBackButton, @NonNull EditText receiverUid, @NonNull TextView statusTextView, @NonNull MaterialProgressBar voiceChatLayoutProgressBar) {
      this.rootView = rootView;
      this.dividerOne = dividerOne;
      this.dividerThree = dividerThree;
      this.dividerTwo = dividerTwo;
      this.fromMicCheckBox = fromMicCheckBox;
      this.inputAudioMeasiry = inputAudioMeasiry;
      this.mainMenuBackButton = mainMenuBackButton;
      this.receiverUid = receiverUid;
      this.statusTextView = statusTextView;
      this.voiceChatLayoutProgressBar = voiceChatLayoutProgressBar;
   }

   /**
    * Returns the ConstraintLayout root. The other fields are reached directly, not through this
    * method.
    */
   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
