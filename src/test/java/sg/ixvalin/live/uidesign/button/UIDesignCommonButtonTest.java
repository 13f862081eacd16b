package sg.ixvalin.live.uidesign.button;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIDesignCommonButtonTest {

    /** A button given both a start and an end icon shows both. */
    @Test
    public void bothIconsShow() {
        Application app = RuntimeEnvironment.getApplication();
        UIDesignCommonButton button = new UIDesignCommonButton(app, 1);
        button.startIconRes = R.drawable.a9m;
        button.endIconRes = R.drawable.a9m;
        button.refresh();

        Drawable[] icons = button.textView.getCompoundDrawablesRelative();
        assertNotNull(icons[0]);
        assertNotNull(icons[2]);
    }
}
