/*
 * Shows the captcha image for a failed request held in a CaptchaError and resubmits that request
 * with the user's answer. loadCaptcha downloads the image from the error's URL at the given scale,
 * shows it in captchaImage and hides progressBar. submitCaptcha adds captcha_sid and captcha_key
 * to the request's parameters and starts the request again. The view fields and scale must be set
 * before either method runs.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public final class CaptchaHelper {
    public ImageView captchaImage;

    public EditText captchaInput;

    public ProgressBar progressBar;

    public final CaptchaError request;

    public float scale;

    public CaptchaHelper(CaptchaError request) {
        this.request = request;
    }

    public static void submitCaptcha(CaptchaHelper helper) {
        // A null text gives an empty key, and the empty key is still sent.
        String captcha = helper.captchaInput.getText() != null ? helper.captchaInput.getText().toString() : "";
        CaptchaError request = helper.request;
        VKParameters parameters = new VKParameters();
        parameters.put("captcha_sid", request.captchaSid);
        parameters.put("captcha_key", captcha);
        request.vkRequest.x_3.putAll(parameters);
        VKRequest vkRequest = request.vkRequest;
        vkRequest.a = 0;
        vkRequest.w = null;
        vkRequest.v = null;
        vkRequest.u();
    }

    public final void loadCaptcha() {
        String captchaImgUrlString = this.request.captchaImageUrl;
        com.vk.sdk.api.httpClient.x.z httpRequest = new com.vk.sdk.api.httpClient.x.z(captchaImgUrlString);
        com.vk.sdk.api.httpClient.a imageOperation = new com.vk.sdk.api.httpClient.a(httpRequest);
        imageOperation.c = scale;
        com.vk.sdk.api.httpClient.a.z listener = new com.vk.sdk.api.httpClient.a.z() {
            @Override
            public final void y(com.vk.sdk.api.httpClient.v operation, CaptchaError vkError) {
                // On error the download is simply started again; there is no retry count or delay.
                CaptchaHelper.this.loadCaptcha();
            }

            @Override
            public final void z(com.vk.sdk.api.httpClient.v operation, Object result) {
                Bitmap bitmap = (Bitmap) result;
                CaptchaHelper.this.captchaImage.setImageBitmap(bitmap);
                CaptchaHelper.this.captchaImage.setVisibility(0);
                CaptchaHelper.this.progressBar.setVisibility(8);
            }
        };
        imageOperation.z_4 = new com.vk.sdk.api.httpClient.u(imageOperation, listener);
        com.vk.sdk.api.httpClient.x.z.execute(new ImageOperationTask(imageOperation));
    }
}
