/*
 * Shop item progress dialog. After show, bindData fills in the product image through Glide, a
 * completed-count line with the done count coloured, the remaining stock, and a stock bar scaled
 * by qty/zQty. The look, exchange and close buttons all pass the clicked view to the
 * ShopAdListener given in bindData and then dismiss, so the caller tells them apart by view. The
 * exchange button replaces the look button once the completed count reaches the needed count.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;

import com.bumptech.glide.Glide;

import com.yxxinglin.xzid92515.R;

public class ShopAdDialog extends Dialog implements View.OnClickListener {

    public ImageView iconImage;
    public ImageView progressImage;
    public TextView countText;
    public TextView stockText;
    public TextView lookButton;
    public TextView exchangeButton;
    public ImageView closeButton;
    public Context context;
    public FrameLayout bannerContainer;
    public ShopAdListener listener;

    public ShopAdDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ShopAdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shopad_complete);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        lookButton = findViewById(R.id.tv_look);
        lookButton.setOnClickListener(this);
        exchangeButton = findViewById(R.id.tv_exchange);
        exchangeButton.setOnClickListener(this);
        countText = findViewById(R.id.tv_count);
        stockText = findViewById(R.id.tv_kucun);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);

        // 加载 banner 广告
        bannerContainer = findViewById(R.id.banner_container);
        AdManager.getInstance(context).loadBannerAd(bannerContainer, "YOUR_BANNER_CODE_ID"); 
        iconImage = findViewById(R.id.img_icon);
        progressImage = findViewById(R.id.img_prog);
    }

    /**
     * Uses views found in onCreate, so it must be called after show().
     */
    public void bindData(String image, int shopCount, int needCount, int qty, int zQty, ShopAdListener listener) {
        this.listener = listener;
        // 加载商品图片
        Glide.with(context).load(image).into(iconImage);

        // 完成次数文字
        String fullText = "已完成次数（" + shopCount + "/" + needCount + "）";
        SpannableString spannableString = new SpannableString(fullText);
        int colorInt = ContextCompat.getColor(context, R.color.num_color2);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorInt);
        // The span covers only the done count. In "已完成次数（3/5）", start is 6 and end is 7, so only
        // "3" is coloured.
        int start = fullText.indexOf("（") + 1;
        int end = fullText.indexOf("/");
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countText.setText(spannableString);

        // 库存文字
        stockText.setText("库存剩余" + qty + "件");

        // 兑换条件 - 使用实际兑换次数判断
        if (shopCount >= needCount && shopCount > 0) {
            exchangeButton.setVisibility(View.VISIBLE);
            lookButton.setVisibility(View.GONE);
        }

        // 库存进度
        float ratio = (float) qty / zQty;
        if (ratio < 1) {
            ViewGroup.LayoutParams layoutParams = progressImage.getLayoutParams();
            // The full bar is 200 dp. For example, qty 30 of 120 gives a ratio of 0.25; at density
            // 2 that is 400 px, so the width becomes 100 px. The cast needs a RelativeLayout
            // parent.
            int px = dpToPx(context, 200);
            ((RelativeLayout.LayoutParams) layoutParams).width = (int) (ratio * px);
            progressImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // listener is null until bindData runs; clicks then only dismiss.
        if (listener != null) {
            listener.onViewClick(v);
        }
        dismiss();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 200 dp at density 2.75 gives
     * 550.5, which becomes 550.
     */
    public final int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface ShopAdListener {
        void onViewClick(View view);
    }
}
