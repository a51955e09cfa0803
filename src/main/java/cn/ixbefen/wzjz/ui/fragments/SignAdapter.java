/*
 * Binds the seven-day sign-in row from MTaskFragment's signCount and is redrawn whenever
 * updateSignCount calls notifyDataSetChanged. Claimed cells are greyed and the next cell shows
 * tomorrowReward and gets a ClaimClickListener. The last cell shows a box unless it is the next
 * one, and the rest show coins. Date labels count on from the start of the current week.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class SignAdapter extends CommonAdapter<String> {

    final MTaskFragment fragment;

    public SignAdapter(MTaskFragment mTaskFragment, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        fragment = mTaskFragment;
    }

    /**
     * Exposes CommonAdapter's mContext to ClaimClickListener and ContinuousSignCallback in this
     * package.
     */
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    public void convert(ViewHolder viewHolder, String label, int i) {
        TextView top = viewHolder.getView(R.id.tv_top);
        TextView num = viewHolder.getView(R.id.tv_num);

        // position of the last claimed day within the current 7-day cycle
        int tian = (fragment.signCount / 7) * 7 + 1;
        // Java's % keeps the sign, so the result runs from -1 to 5. signCount 0 gives tian 1 and
        // -1, so nothing is claimed. 3 gives 2, so cells 0 to 2 are claimed and cell 3 is labelled
        // 4天. 7 gives tian 8 and -1, which starts a new week labelled 8 to 14.
        int signedIndex = (fragment.signCount - tian) % 7;
        if (i <= signedIndex) {
            top.setVisibility(View.INVISIBLE);
            num.setText(label);
            num.setBackgroundResource(R.drawable.greyanniu);
            num.setTextColor(ContextCompat.getColor(mContext, R.color.text_b3));
            viewHolder.setText(R.id.tv_date, "已领");
            viewHolder.setTextColorRes(R.id.tv_date, R.color.text_aa);
        } else if (i == signedIndex + 1) {
            top.setVisibility(View.VISIBLE);
            top.setText("¥" + new DecimalFormat("0.00").format(fragment.tomorrowReward));
            num.setText("");
            num.setBackgroundResource(R.drawable.fan3bei);
            viewHolder.setText(R.id.tv_date, (fragment.signCount / 7) * 7 + i + 1 + "天");
            viewHolder.setOnClickListener(R.id.tv_num, new ClaimClickListener(this));
            viewHolder.setTextColorRes(R.id.tv_date, R.color.text_6c);
        } else if (i == 6) {
            top.setVisibility(View.VISIBLE);
            top.setText("神秘宝箱");
            num.setText("");
            num.setBackgroundResource(R.drawable.box);
            viewHolder.setText(R.id.tv_date, (fragment.signCount / 7) * 7 + i + 1 + "天");
            viewHolder.setTextColorRes(R.id.tv_date, R.color.text_6c);
        } else {
            top.setVisibility(View.INVISIBLE);
            num.setText(label);
            num.setBackgroundResource(R.drawable.gold_coin);
            num.setTextColor(Color.WHITE);
            viewHolder.setText(R.id.tv_date, (fragment.signCount / 7) * 7 + i + 1 + "天");
            viewHolder.setTextColorRes(R.id.tv_date, R.color.text_6c);
        }
    }
}
