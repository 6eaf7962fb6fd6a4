// Stand-in for EasyPopup's popup (not served): a small replacement on android.widget.PopupWindow.
// i() makes one; a(context, layout) sets its content, b(style) its animation, a(boolean) focus and
// outside touch, b(boolean) and a(float) the dimming behind it, a(b.a) the call once the content is
// made, a(listener) the dismiss call, a(int) its width; b() builds it, a(anchor, gravity, x, y) shows
// it and h() closes it.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class b {
    public interface a {
        void a(View contentView, b popup);
    }

    private final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Context context;
    private int layoutId;
    private boolean dim;
    private float dimAmount;
    private a onCreated;
    private PopupWindow.OnDismissListener onDismiss;
    private ColorDrawable dimDrawable;

    public static b i() {
        return new b();
    }

    public b a(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return this;
    }

    public b b(int animationStyle) {
        window.setAnimationStyle(animationStyle);
        return this;
    }

    public b a(boolean focusAndOutsideEnable) {
        window.setFocusable(focusAndOutsideEnable);
        window.setOutsideTouchable(focusAndOutsideEnable);
        return this;
    }

    public b b(boolean dimEnable) {
        dim = dimEnable;
        return this;
    }

    public b a(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public b a(a onCreated) {
        this.onCreated = onCreated;
        return this;
    }

    public b a(PopupWindow.OnDismissListener onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public b a(int width) {
        window.setWidth(width);
        return this;
    }

    public b b() {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        window.setContentView(content);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(() -> {
            if (dimDrawable != null) ((Activity) context).getWindow().getDecorView().getOverlay().remove(dimDrawable);
            if (onDismiss != null) onDismiss.onDismiss();
        });
        if (onCreated != null) onCreated.a(content, this);
        return this;
    }

    public void a(View anchor, int gravity, int x, int y) {
        if (dim && context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            dimDrawable = new ColorDrawable(Color.BLACK);
            dimDrawable.setBounds(0, 0, decor.getWidth(), decor.getHeight());
            dimDrawable.setAlpha((int) (255 * dimAmount));
            decor.getOverlay().add(dimDrawable);
        }
        window.showAtLocation(anchor, gravity, x, y);
    }

    public void h() {
        window.dismiss();
    }
}
