// Stand-in for EasyPopup (not served): a small replacement on android.widget.PopupWindow.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    public interface OnViewListener {
        void initViews(View contentView, EasyPopup popup);
    }

    private final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Context context;
    private int layoutId;
    private boolean dim;
    private float dimAmount;
    private OnViewListener onCreated;
    private PopupWindow.OnDismissListener onDismiss;
    private ColorDrawable dimDrawable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        window.setAnimationStyle(animationStyle);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        window.setFocusable(focusAndOutsideEnable);
        window.setOutsideTouchable(focusAndOutsideEnable);
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean dimEnable) {
        dim = dimEnable;
        return this;
    }

    public EasyPopup setDimValue(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener onCreated) {
        this.onCreated = onCreated;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public EasyPopup setWidth(int width) {
        window.setWidth(width);
        return this;
    }

    public EasyPopup apply() {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        window.setContentView(content);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(() -> {
            if (dimDrawable != null) ((Activity) context).getWindow().getDecorView().getOverlay().remove(dimDrawable);
            if (onDismiss != null) onDismiss.onDismiss();
        });
        if (onCreated != null) onCreated.initViews(content, this);
        return this;
    }

    public void showAtLocation(View anchor, int gravity, int x, int y) {
        if (dim && context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            dimDrawable = new ColorDrawable(Color.BLACK);
            dimDrawable.setBounds(0, 0, decor.getWidth(), decor.getHeight());
            dimDrawable.setAlpha((int) (255 * dimAmount));
            decor.getOverlay().add(dimDrawable);
        }
        window.showAtLocation(anchor, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
