/*
 * Builds, entirely in code, a dialog that explains the flip gesture, with an animated phone shape,
 * a tip, a don't-show-again box and Hide and Cancel buttons. Hide stores NO_SHOW_FLIP_TIPS when
 * the box is ticked, calls the listener and closes, while Cancel only closes. setOnClickListener
 * must be called before Hide is pressed, since Hide calls the listener without a check.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.SharedPreferencesHelper;

public class FlipTipsAnimationDialog extends Dialog {
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onPositiveClick();
    }

    public FlipTipsAnimationDialog(Context context) {
        super(context);
        // One unit is 8 dp in pixels; at density 2 it is 16 px, so the phone below is 80 by 144 px
        // and the padding 32 px.
        int unit = (int) (context.getResources().getDisplayMetrics().density * 8);
        View phone = new View(context);
        GradientDrawable phoneShape = new GradientDrawable();
        phoneShape.setCornerRadius(unit);
        phoneShape.setColor(0xFF37474F);
        phone.setBackground(phoneShape);
        // Turns the phone over and back, for as long as the dialog shows.
        Animation flip = new ScaleAnimation(1, 1, 1, -1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each half of the flip lasts one second, and REVERSE swings it back instead of jumping to
        // the start.
        flip.setDuration(1000);
        flip.setRepeatCount(Animation.INFINITE);
        flip.setRepeatMode(Animation.REVERSE);
        phone.startAnimation(flip);
        TextView tip = new TextView(context);
        tip.setText("Flip the phone face down and back up to hide or show the float icon.");
        CheckBox noShowAgain = new CheckBox(context);
        noShowAgain.setText("Don't show again");
        Button hide = new Button(context);
        hide.setText("Hide");
        hide.setOnClickListener(v -> {
            // The flag is written only when the box is ticked, so leaving it unticked never clears
            // an earlier true.
            if (noShowAgain.isChecked()) {
                SharedPreferencesHelper.putBoolean("NO_SHOW_FLIP_TIPS", true);
            }
            mOnClickListener.onPositiveClick();
            dismiss();
        });
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dismiss());
        // Children go in a fixed order, phone 0, tip 1, box 2, Hide 3 and Cancel 4, which the
        // float tests click by index.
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
}
