package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Toast;

// Button on the input page that overwrites the title text view with the input field's text after running it through the replacer.
public final class ReplaceTextClickListener implements View.OnClickListener {
	public final InputViewHolder holder;

	public ReplaceTextClickListener(InputViewHolder inputViewHolder) {
		this.holder = inputViewHolder;
	}

	@Override
	public final void onClick(View view) {
		// String.valueOf turns null text into "null", so the replacer always gets a non-null
		// string.
		this.holder.titleView.setText(new ConfigHolder3.UrlReplacer().replaceDomain(String.valueOf(this.holder.inputField.getText())));
		ToastUtils.showToast(Toast.LENGTH_SHORT, "replace done");
	}
}
