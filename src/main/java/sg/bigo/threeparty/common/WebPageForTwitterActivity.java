package sg.bigo.threeparty.common;

public class WebPageForTwitterActivity extends BaseWebPageActivity {
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        setResult(2);
    }
}
