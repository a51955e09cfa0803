/*
 * Lists nine scratch cards, each with a distinct image number from 1 to 21 and a random prize
 * hint, and opens ScratchActivity with the tapped card's hint. A one-second tick loop drives a
 * five-minute countdown. timerRunnable sends a message, and timerHandler decrements countdown,
 * regenerates the cards at zero, reposts the runnable and updates the label. The loop starts in
 * initView, and onDestroy removes all pending ticks. items is the same list the adapter holds, so
 * regeneration refills it in place and then notifies the adapter.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.RandomUtil;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import cn.ixbefen.wzjz.bean.ScratchItem;
import cn.ixbefen.wzjz.ui.activitys.ScratchActivity;
import cn.ixbefen.wzjz.ui.base.BaseFragment;

import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ScratchFragment extends BaseFragment {
    @BindView(R.id.rv_scratch)
    public RecyclerView rvScratch;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    public ArrayList<ScratchItem> items = new ArrayList<>();
    public CommonAdapter<ScratchItem> adapter;
    public ArrayList<Integer> itemPool = new ArrayList<>();
    /**
     * Seconds left before the cards are regenerated.
     */
    public int countdown = 300;

    // Ticks once per second; regenerates the cards when the countdown runs out
    @SuppressLint("HandlerLeak")
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // From 300, the 300th tick reaches 0, resets to 300 and rebuilds the cards, so a new
            // set appears every five minutes.
            countdown--;
            if (countdown <= 0) {
                Log.e("tag", "刷新");
                countdown = 300;
                generateItems();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Reposting on every tick keeps the loop alive; it stops only when pending callbacks
            // and messages are removed.
            timerHandler.postDelayed(timerRunnable, 1000);
            // tvTime is null once the view binding is cleared, and the label update is then
            // skipped.
            if (tvTime != null) {
                tvTime.setText(formatTime());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Always puts one zero before the minutes, which fits because countdown never exceeds 300: 300
     * gives 05:00 and 65 gives 01:05.
     */
    public final String formatTime() {
        String text = "0" + countdown / 60;
        text += countdown % 60 > 9 ? (":" + countdown % 60) : (":0" + countdown % 60);

        return text;
    }

    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timerHandler.sendEmptyMessage(1);
        }
    };

    public ScratchFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_scratch;
    }

    @Override
    public void initView() {
        generateItems();
        // The adapter holds items by reference, which is why generateItems changes that list
        // instead of replacing it.
        adapter = new CommonAdapter<ScratchItem>(context, R.layout.rv_item_scratch, items) {
            @Override
            public void convert(ViewHolder holder, ScratchItem scratchItem, int position) {
                holder.setText(R.id.stv_hint, "刮中即得" + scratchItem.getHint() + "元");
                ImageView imgBg = holder.getView(R.id.img_bg);
                // Each card's background image is loaded by Glide from a URL built from the card's
                // image number.
                Glide
                        .with(mContext)
                        .load("https://assets.example/img/"+scratchItem.getImg()+".png")
                        .into(imgBg);
            }
        };
        rvScratch.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                Intent intent = new Intent(context, ScratchActivity.class);
                // Position i indexes items directly because the adapter shows that same list.
                intent.putExtra("arg_max_money", items.get(i).getHint());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
        // The first tick runs one second after the view is built; later ticks are chained from
        // handleMessage.
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.postDelayed(timerRunnable, 1000);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        if (timerRunnable != null && timerHandler != null) {
            // A null token removes every pending runnable and message on this handler, ending the
            // tick chain.
            timerHandler.removeCallbacksAndMessages(null);
        }
        // Cleared after removal; the queued ticks are removed with it, so none posts it again.
        timerRunnable = null;

        super.onDestroy();
    }

    /**
     * Rebuilds items by drawing from a fresh pool of the numbers 1 to 21 without replacement, so
     * the nine cards never repeat an image.
     */
    public final void generateItems() {
        for (int i = 1; i < 22; i++) {
            itemPool.add(i);
        }
        items.clear();
        // Pick 9 distinct image indices from the pool
        for (int i = 0; i < 9; i++) {
            // Each removal shrinks the pool, so the index range narrows from 21 entries down to 13
            // over the nine draws.
            int index = RandomUtil.randomInt(0, itemPool.size());
            ScratchItem scratchItem = new ScratchItem("出任CEO",
                    "幸运刮刮卡",
                    RandomUtil.randomInt(5, 15),
                    itemPool.remove(index) + "");
            items.add(scratchItem);
        }
        // Emptying the pool means the next call starts again from exactly 21 numbers instead of
        // adding them to the 12 left over.
        itemPool.clear();
    }
}
