/*
 * A list row whose child views are looked up by id once inflation finishes, with setters for the
 * icon, title, a right-hand button and a money amount. The button's click handler passes the row's
 * title view, the button, the stored money and the trimmed title text to a listener supplied by
 * the caller.
 */
package cn.ixbefen.wzjz.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yxxinglin.xzid92515.R;

import java.text.DecimalFormat;

/**
 * 自定义的列表项，提供了图标加文本和文本加右侧按钮的样式.
 */
public class MTaskItemView extends RelativeLayout {
    public ImageView icon;// 左侧图标
    public TextView title;// 文字
    public TextView rightBtn;
    public TextView moneyView;

    /**
     * Last amount passed to setViewMoney; the click handler reads it at click time, so later
     * updates reach the listener.
     */
    public float money;

    public interface TaskClickListener {

        void onTaskClick(TextView tv_content_number, TextView btn, float money, String title);
    }

    public MTaskItemView(Context context) {
        this(context, null);
    }

    public MTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        icon = findViewById(R.id.icon1);
        title = findViewById(R.id.title1);
        rightBtn = findViewById(R.id.tv_btn);
        moneyView = findViewById(R.id.tv_money);
        super.onFinishInflate();
    }

    public void setViewIconId(int resId) {
        // Unlike the other setters this one has no null check, so the icon1 child must exist.
        icon.setImageResource(resId);
    }

    public void setViewTitle(CharSequence cs) {
        if (title != null) {
            title.setText(cs);
        }
    }

    public void setViewTitle(int resId) {
        if (title != null) {
            title.setText(resId);
        }
    }

    public void setRightButton(int rightBtnString, int resId, final TaskClickListener clickListener) {
        if (rightBtn != null) {
            rightBtn.setText(rightBtnString);
            // Only positive ids replace the background, so 0 keeps the background the layout
            // already has.
            if (resId > 0) {
                rightBtn.setBackgroundResource(resId);
            }
            if (clickListener != null) {
                rightBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onTaskClick(title, rightBtn, money, title.getText().toString().trim());
                    }
                });
            }
        }
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public void setViewMoney(float money) {
        this.money = money;
        if (moneyView != null) {
            // Always two decimals, e.g. 1.5 shows as +¥1.50.
            moneyView.setText("+" + "¥" + new DecimalFormat("0.00").format(money));
        }
    }
}
