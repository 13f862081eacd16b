/*
 * View binding that holds a root ConstraintLayout and nine child views handed to its constructor:
 * four buttons, two check boxes, an edit text, a text view and a progress bar. Callers reach these
 * views through the fields without looking them up again, and getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;

public final class VoiceChatLayoutBinding implements ViewBinding3 {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final Button btFileUpload;
   @NonNull
   public final Button btnConnectTest;
   @NonNull
   public final Button btnIpSave;
   @NonNull
   public final CheckBox cbServiceLogFile;
   @NonNull
   public final CheckBox cbUiLogFile;
   @NonNull
   public final Button dateSelect;
   @NonNull
   public final EditText etIpAddress;
   @NonNull
   public final TextView tvLogFileDate;
   @NonNull
   public final MaterialProgressBar uploadProgressBar;

   /**
    * The constructor only stores the references and checks none of them; the NonNull annotations
    * are a contract for callers and are not enforced here.
    */
   public VoiceChatLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btFileUpload, @NonNull Button btnConnectTest, @NonNull Button btnIpSave, @NonNull CheckBox cbServiceLogFile, @NonNull CheckBox cbUiLogFile, @NonNull Button dateSelect, @NonNull EditText etIpAddress, @NonNull TextView tvLogFileDate, @NonNull MaterialProgressBar uploadProgressBar) {
      this.rootView = rootView;
      this.btFileUpload = btFileUpload;
      this.btnConnectTest = btnConnectTest;
      this.btnIpSave = btnIpSave;
      this.cbServiceLogFile = cbServiceLogFile;
      this.cbUiLogFile = cbUiLogFile;
      this.dateSelect = dateSelect;
      this.etIpAddress = etIpAddress;
      this.tvLogFileDate = tvLogFileDate;
      this.uploadProgressBar = uploadProgressBar;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
