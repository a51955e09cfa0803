/*
 * Runs a scratch-card game in which a grid of fruit symbols lies under a GuaGuaView cover that the
 * user scratches off. The grid holds all eight symbol drawables plus one random duplicate,
 * shuffled into random order. Finishing the scratch opens ScratchResultDialog, and a banner ad is
 * loaded into the banner container. If the app was sent to the background, resuming restarts the
 * flow from SplashActivity.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.ForegroundState;
import app.common.RandomUtil;
import app.ui.dialog.ScratchResultDialog;

import butterknife.BindView;

import cn.ixbefen.wzjz.ui.base.BaseActivity;
import cn.ixbefen.wzjz.weight.GuaGuaView;

import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ScratchActivity extends BaseActivity {

    @BindView(R.id.grid)
    public RecyclerView grid;
    @BindView(R.id.gua_view)
    public GuaGuaView guaGuaView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_maxmoney)
    public TextView tvMaxmoney;
    @BindView(R.id.banner_container)
    public FrameLayout mBannerContainer;

    // stored the symbol
    public ArrayList<Integer> symbols = new ArrayList<>();

    // All image resources array
    public Integer[] symbolIds = {
            R.drawable.seven, R.drawable.orange, R.drawable.strawberry,
            R.drawable.watermelon, R.drawable.apple, R.drawable.cherry,
            R.drawable.grape, R.drawable.pitaya
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_scratch;
    }

    @Override
    public void initView() {
        // The "arg_max_money" extra defaults to 5 and is shown as plain text.
        tvMaxmoney.setText("" + getIntent().getIntExtra("arg_max_money", 5));
        // Replaces the field's initial empty list with a fresh list of all eight ids, so the grid
        // starts with one of each symbol.
        symbols = new ArrayList<>(Arrays.asList(symbolIds));
        // One entry of symbolIds is duplicated. For example, if index is 3, watermelon appears
        // twice and the list grows to nine entries before the shuffle mixes their positions.
        int index = RandomUtil.randomInt(0, symbolIds.length);
        symbols.add(symbolIds[index]);
        Collections.shuffle(symbols);
        grid.setAdapter(new CommonAdapter<Integer>(this, R.layout.rv_item_grid, symbols) {

            @Override
            public void convert(ViewHolder holder, Integer symbolId, int position) {
                bindIcon(holder, symbolId);
            }

            public void bindIcon(ViewHolder holder, Integer symbolId) {
                holder.setImageResource(R.id.img_icon, symbolId);
            }
        });
        grid.setFocusable(false);
        guaGuaView.setOnScratchProgressListener(new GuaGuaView.ScratchProgressListener() {
            @Override
            public void onScratchProgress(int progress) {
                // The hint is hidden only when the view reports a progress of exactly 0; every
                // value is logged as a percentage.
                if (progress == 0) {
                    tvHint.setVisibility(View.GONE);
                }
                Log.e("tag", progress + "%");
            }

            @Override
            public void onScratchComplete() {
                // A new dialog is built on each completion callback.
                ScratchResultDialog pDialog = new ScratchResultDialog(ScratchActivity.this);
                pDialog.show();
                Log.e("tag", "onScratchComplete");
            }
        });
        AdManager.getInstance(this).loadBannerAd(mBannerContainer, "YOUR_BANNER_CODE_ID");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        // A false foreground flag sends the user back through SplashActivity. The flag is set to
        // true first so that SplashActivity's initView reports the active and startup stats, and
        // then this screen finishes.
        if (!ForegroundState.isForeground) {
            ForegroundState.isForeground = true;
            // 回前台,回到开屏
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        // super.onResume still runs even after finish() has been requested.
        super.onResume();
    }
}
