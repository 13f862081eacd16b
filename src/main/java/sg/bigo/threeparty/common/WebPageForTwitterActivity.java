/*
 * Reports result code 2 both when it finishes and when its window detaches.
 */
package sg.bigo.threeparty.common;

public class WebPageForTwitterActivity extends BaseWebPageActivity {
    @Override
    public void finish() {
        setResult(2);
        super.finish();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        setResult(2);
    }
}
