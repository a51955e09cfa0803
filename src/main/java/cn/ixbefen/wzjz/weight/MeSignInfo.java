/*
 * One day cell of a sign-in row: the constructor inflates item_sign_info into this layout, and
 * onFinishInflate looks up its day label, icons and background. Each of showComplete, showPending
 * and showMissed makes one of the three markers visible, hides the other two and sets a matching
 * background drawable.
 */
package cn.ixbefen.wzjz.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yxxinglin.xzid92515.R;

public class MeSignInfo extends RelativeLayout {

    public ImageView signBg,uncompleteIcon,completeIcon;
    public TextView uncompleteText,dayText;

    public MeSignInfo(Context context) {
        this(context, null);
    }

    public MeSignInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeSignInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children, so the id lookups in
        // onFinishInflate find them.
        LayoutInflater.from(context).inflate(R.layout.item_sign_info, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        dayText = findViewById(R.id.id_tv_sign_day);
        uncompleteText = findViewById(R.id.id_tv_uncomplete);

        completeIcon = findViewById(R.id.id_iv_complete);
        uncompleteIcon = findViewById(R.id.id_iv_uncomplete);
        signBg = findViewById(R.id.id_iv_signbg);
    }

    /**
     * Like the show methods, this has no null check, so it relies on onFinishInflate having found
     * the children.
     */
    public void setDayText(CharSequence tvSignDay) {
        dayText.setText(tvSignDay);
    }

    public void showComplete(){
        completeIcon.setVisibility(View.VISIBLE);
        uncompleteIcon.setVisibility(View.GONE);
        uncompleteText.setVisibility(View.GONE);
        signBg.setBackgroundResource(R.drawable.signinfo_dark_orange);
    }

    public void showPending(){
        completeIcon.setVisibility(View.GONE);
        uncompleteIcon.setVisibility(View.GONE);
        uncompleteText.setVisibility(View.VISIBLE);
        signBg.setBackgroundResource(R.drawable.signinfo_light_orange);
    }

    public void showMissed(){
        completeIcon.setVisibility(View.GONE);
        uncompleteIcon.setVisibility(View.VISIBLE);
        uncompleteText.setVisibility(View.GONE);
        signBg.setBackgroundResource(R.drawable.signinfo_gary);
    }
}
