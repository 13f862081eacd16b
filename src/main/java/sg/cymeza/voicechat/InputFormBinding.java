/*
 * Keeps the views of a small input form, a submit button, name and message fields and a hint text,
 * and returns the root ConstraintLayout from getRoot.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputFormBinding implements ViewBinding3 {
  public final Button submitButton;

  public final TextView hintText;

  public final EditText messageInput;

  public final EditText nameInput;

  public final ConstraintLayout root;

  /**
   * Name and message inputs are adjacent EditText parameters, so swapping them compiles but binds
   * each field to the other view.
   */
  public InputFormBinding(ConstraintLayout root, Button submitButton,
      EditText nameInput, EditText messageInput, TextView hintText) {
    this.root = root;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.messageInput = messageInput;
    this.hintText = hintText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
