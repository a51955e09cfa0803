/*
 * When run, sets a progress image's width to a fraction of its row's background width and applies
 * the updated layout params to the image.
 */
package app.shop.listener;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProgressWidthUpdater implements Runnable {

    public final RelativeLayout.LayoutParams layoutParams;
    public final ViewHolder holder;
    public final float progressRatio;
    public final ImageView progressView;

    public ProgressWidthUpdater(RelativeLayout.LayoutParams layoutParams, ViewHolder holder, float progressRatio, ImageView progressView) {
        this.layoutParams = layoutParams;
        this.holder = holder;
        this.progressRatio = progressRatio;
        this.progressView = progressView;
    }

    @Override
    public void run() {
        // The background width is read at run time and the product is truncated, e.g. 300 px times
        // 0.4 gives 120; an unmeasured background gives 0.
        layoutParams.width = (int) (holder.getView(R.id.rl_progbg).getWidth() * progressRatio);
        progressView.setLayoutParams(layoutParams);
    }
}
