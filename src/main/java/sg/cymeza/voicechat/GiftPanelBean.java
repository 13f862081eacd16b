/*
 * Panel bean for gifts that passes its name and value straight to PanelBean.
 */
package sg.cymeza.voicechat;

public final class GiftPanelBean extends PanelBean {

    public GiftPanelBean(String name, int value) {
        super(name, value);
    }
}
