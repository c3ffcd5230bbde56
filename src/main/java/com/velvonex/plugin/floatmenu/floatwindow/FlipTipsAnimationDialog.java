package com.velvonex.plugin.floatmenu.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.SharedPreferencesHelper;

/**
 * Asks before a flip hides the float icon, showing a phone that flips over.
 */
public class FlipTipsAnimationDialog extends Dialog {
    private final ObjectAnimator mFlipAnimator;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onPositiveClick();
    }

    public FlipTipsAnimationDialog(Context context) {
        super(context);
        int unit = (int) (context.getResources().getDisplayMetrics().density * 8);
        View phone = new View(context);
        GradientDrawable phoneShape = new GradientDrawable();
        phoneShape.setCornerRadius(unit);
        phoneShape.setColor(0xFF37474F);
        phone.setBackground(phoneShape);
        mFlipAnimator = ObjectAnimator.ofFloat(phone, "rotationX", 0, 180, 360);
        mFlipAnimator.setDuration(2000);
        mFlipAnimator.setRepeatCount(ValueAnimator.INFINITE);
        TextView tip = new TextView(context);
        tip.setText("Flip the phone face down and back up to hide or show the float icon.");
        CheckBox noShowAgain = new CheckBox(context);
        noShowAgain.setText("Don't show again");
        Button hide = new Button(context);
        hide.setText("Hide");
        hide.setOnClickListener(v -> {
            if (noShowAgain.isChecked()) {
                SharedPreferencesHelper.putBoolean("NO_SHOW_FLIP_TIPS", true);
            }
            if (mOnClickListener != null) {
                mOnClickListener.onPositiveClick();
            }
            dismiss();
        });
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(2 * unit, 2 * unit, 2 * unit, 2 * unit);
        layout.addView(phone, new LinearLayout.LayoutParams(5 * unit, 9 * unit));
        layout.addView(tip);
        layout.addView(noShowAgain);
        layout.addView(hide);
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFlipAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFlipAnimator.cancel();
    }
}
