// Part of the ad SDK stand-in (plain local replacement, not the real SDK): the plain views the stand-in ads show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdScreen {

    /** How long a stand-in video "plays". */
    static final long PLAY_MILLIS = 1000;
    /** How long the stand-in splash stays. */
    static final long SPLASH_MILLIS = 3000;

    private AdScreen() {
    }

    /** A coloured label "广告" (with an optional second line). */
    static TextView label(Context context, String extra, int color) {
        TextView label = new TextView(context);
        label.setText(extra == null ? "广告" : "广告\n" + extra);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(color);
        return label;
    }

    /** A full-screen page: the label, and a skip control "跳过" in the top right when onSkip is given. */
    static FrameLayout page(Context context, String extra, int color, View.OnClickListener onSkip) {
        FrameLayout root = new FrameLayout(context);
        root.addView(label(context, extra, color), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (onSkip != null) {
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setTextSize(16);
            skip.setPadding(30, 15, 30, 15);
            skip.setBackgroundColor(0x66000000);
            skip.setOnClickListener(onSkip);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            lp.setMargins(0, 40, 40, 0);
            root.addView(skip, lp);
        }
        return root;
    }

    /** Shows a full-screen video page on the activity; the stand-in closes it itself. */
    static Dialog showVideo(Activity activity, String extra, View.OnClickListener onSkip) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(page(activity, extra, 0xFF37474F, onSkip));
        dialog.show();
        return dialog;
    }
}
