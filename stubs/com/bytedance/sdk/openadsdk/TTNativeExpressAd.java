// Stand-in for the ad SDK's TTNativeExpressAd (plain local replacement, not the real SDK): render() gives a plain
// coloured view "广告"; a banner reports its show when the view goes on screen, an interaction ad shows it in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {

    public final Context context;
    public final AdSlot adSlot;
    public final boolean banner;
    public ExpressAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot adSlot, boolean banner) {
        this.context = context;
        this.adSlot = adSlot;
        this.banner = banner;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored: this stub never calls the download callbacks, which the SDK uses to report
     * progress for ads that download apps.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Always the browser type in this stub, whereas the SDK returns the served ad's own type, such
     * as a download.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        listener.onRenderSuccess(getView(), adSlot.expressViewAcceptedWidth, height());
    }

    /** A requested height of 0 asks for the ad's own height (60 dp here). */
    private float height() {
        return adSlot.expressViewAcceptedHeight > 0 ? adSlot.expressViewAcceptedHeight : 60;
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(getView());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
        listener.onAdShow(view, getInteractionType());
    }

    private View getView() {
        if (view == null) {
            TextView label = AdScreen.label(context, null, 0xFFFF7043);
            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (height() * context.getResources().getDisplayMetrics().density)));
            if (banner) {
                label.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onAdShow(v, getInteractionType());
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            view = label;
        }
        return view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
