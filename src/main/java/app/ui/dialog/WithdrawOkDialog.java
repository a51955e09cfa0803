/*
 * Withdrawal confirmation dialog on a transparent window background. Its only control, the ok
 * button, dismisses it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.ixbefen.wzjz.weight.CustomTextView;

import com.yxxinglin.xzid92515.R;

public class WithdrawOkDialog extends Dialog {
    public CustomTextView okButton;
    public WithdrawOkDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_ok);

        //让背景透明，直接显示图片
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // bindViews must run first, because bindClicks sets a listener on okButton, which stays
        // null until it is found.
        bindViews();
        bindClicks();
    }

    public final void bindClicks() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The id must exist in dialog_withdraw_ok, or okButton stays null and bindClicks fails.
     */
    public final void bindViews() {
        okButton = findViewById(R.id.id_ct_withdraw_complete);
    }
}
