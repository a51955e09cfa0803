/*
 * Shows the privacy policy screen in one of two modes, picked by the "arg_type" extra. With the
 * default of 0 the user must tap the agree view, which records consent under "spf_privacy" and
 * opens MainActivity. Any other value turns the screen into a read-only page with a back arrow.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.common.SpUtils;

import butterknife.BindView;

import cn.ixbefen.wzjz.ui.base.BaseActivity;

import com.yxxinglin.xzid92515.R;

/**
 * <pre>
 *     desc   : 隐私政策页
 * </pre>
 */
public class PrivacyNotesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_agree)
    public TextView tvAgree;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_notes;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, so only a caller that passes a non-zero type gets the
        // read-only mode.
        if (getIntent().getIntExtra("arg_type", 0) != 0) {
            tvAgree.setVisibility(View.GONE);
            toolbar.setNavigationIcon(R.drawable.back1);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // The listener is set in both modes, but in read-only mode the view is GONE and gets no
        // taps.
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(PrivacyNotesActivity.this, MainActivity.class));
        SpUtils.getDefault().putBoolean("spf_privacy", true);
        // Finishing removes this screen, so pressing back from MainActivity does not return to the
        // policy.
        finish();
    }
}
