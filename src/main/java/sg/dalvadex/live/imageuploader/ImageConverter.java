/*
 * Turns a semicolon-separated list of URLs into a JSON object whose layout depends on a numeric
 * type. convertUrlFromHost picks the parser. Each parser splits on ";", requires an exact segment
 * count, fills a small bean and serializes it with GsonUtils. Empty input, a wrong count or an
 * unknown type all yield "".
 */
package sg.dalvadex.live.imageuploader;

import android.text.TextUtils;

import sg.cymeza.voicechat.GsonUtils;

public class ImageConverter {


    //匹配IM Image协议
    //url_o;url_t
    private static String convertTypeImageIm(String data) {
        if(TextUtils.isEmpty(data)){
            return "";
        }
        // String.split drops trailing empty segments, so "a;b;" passes as two segments, while
        // "a;;b" yields three and is rejected.
        String[] s = data.split(";");
        if(s.length != 2){
            return "";
        }
        String urlO = s[0];
        String urlT = s[1];
        ImBean imBean = new ImBean(urlO, urlT);
        return GsonUtils.beanToJson(imBean);
    }



    //匹配Image Image协议
    //共5段，取后4段：url;url_m;url_t;url_webp
    private static String convertTypeImageImage(String data) {
        if(TextUtils.isEmpty(data)){
            return "";
        }
        // Requires exactly five segments and drops the first. Example: "x;a;b;c;d" becomes an
        // ImageBean with url "a", url_m "b", url_t "c" and url_webp "d".
        String[] s = data.split(";");
        if(s.length != 5){
            return "";
        }
        String url = s[1];
        String udlM = s[2];
        String udlT = s[3];
        String udlWebp = s[4];

        ImageBean imageBean = new ImageBean(url, udlM, udlT, udlWebp);
        return  GsonUtils.beanToJson(imageBean);
    }

    //匹配WEBP Image协议
    //url;url_jpg;
    private static String convertTypeImageWebp(String data) {
        if(TextUtils.isEmpty(data)){
            return "";
        }
        String[] s = data.split(";");
        if(s.length != 2){
            return "";
        }
        String url = s[0];
        String urlJpg = s[1];
        WebpBean imageBean = new WebpBean(url, urlJpg);
        return GsonUtils.beanToJson(imageBean);
    }


    /**
     * Types 20 and 27 share the five-segment parser; 21 and 22 each use a two-segment parser.
     */
    public static String convertUrlFromHost(int type, String s) {
        switch (type){
            case 20://IMAGE
                return convertTypeImageImage(s);
            case 21://IM
                return convertTypeImageIm(s);
            case 22://WEBP
                return convertTypeImageWebp(s);
            case 27:
                return convertTypeImageImage(s);
        }
        return "";
    }

    public static class  ImageBean {
        String url;
        String url_m;
        String url_t;
        String url_webp;

        public ImageBean(String url, String url_m, String url_t, String url_webp) {
            this.url = url;
            this.url_m = url_m;
            this.url_t = url_t;
            this.url_webp = url_webp;
        }
    }

    public static class  ImBean {
        String url_o;
        String url_t;

        public ImBean(String url_o, String url_t) {
            this.url_o = url_o;
            this.url_t = url_t;
        }
    }
    public static class  WebpBean {
        String url;
        String url_jpg;

        public WebpBean(String url, String url_jpg) {
            this.url = url;
            this.url_jpg = url_jpg;
        }
    }
}
