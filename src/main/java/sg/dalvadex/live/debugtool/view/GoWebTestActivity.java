/*
 * A debug screen that opens a URL typed by the tester in the app's web route. The sure button
 * checks the trimmed input and shows a toast when it is empty, and otherwise navigates. The clean
 * button only empties the input.
 */
package sg.dalvadex.live.debugtool.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.EncoderUtils;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.RotyPostcard;
import sg.cymeza.voicechat.debug.R;

public class GoWebTestActivity extends CompatBaseActivity implements View.OnClickListener {

    public EditText urlInput;
    public Button sureButton;
    public Button cleanButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r0);

        setupToolbar(findViewById(R.id.toolbar));

        urlInput = findViewById(R.id.edit_web_url_input);
        sureButton = findViewById(R.id.btn_sure);
        cleanButton = findViewById(R.id.btn_clean);

        sureButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            String url = urlInput.getText().toString().trim();
            // Trimming first means input made only of spaces counts as empty and gets the toast.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(0, getString(sg.cymeza.voicechat.R.string.oe));
            } else {
                // 跳转web
                RotyPostcard postcard = EncoderUtils.createWebProcessRoute();
                postcard.putStringExtra("url", url);
                postcard.putBooleanExtra("extra_title_from_web", true);
                postcard.putBooleanExtra("directly_finish_when_back_pressed", true);
                postcard.navigate();
            }
        } else if (v.getId() == R.id.btn_clean) {
            // Only the text is cleared; nothing is navigated or reset elsewhere.
            urlInput.setText("");
        }

    }
}
