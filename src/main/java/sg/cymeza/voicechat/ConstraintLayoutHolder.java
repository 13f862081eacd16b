/*
 * Minimal ViewBinding3 implementation that keeps the root ConstraintLayout and returns it from
 * getView, so callers can treat this layout like any other binding.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 布局视图持有者，封装根布局 ConstraintLayout。
 */
public final class ConstraintLayoutHolder implements ViewBinding3 {

    // -------------------------------------------------
    // 字段定义
    // -------------------------------------------------

    /**
     * 根布局容器
     */
    public final ConstraintLayout root;
    /**
     * 构造方法：保存布局根视图。
     *
     * @param root         布局根视图
     * @param voiceChatTab 页面中的文本控件
     */
    public ConstraintLayoutHolder(ConstraintLayout root, TextView voiceChatTab) {
        // Only the root is kept, and getView returns this same instance on every call.
        this.root = root;

    }

    // -------------------------------------------------
    // ViewBinding3 接口实现
    // -------------------------------------------------

    /**
     * 返回绑定布局的根视图。
     *
     * @return 根视图
     */
    @Override
    public View getView() {
        return root;
    }
}
