/*
 * Pre-task prompt. It shows a reward figure; the confirm button dismisses it and calls the
 * PlayButtonListener, and the close button only dismisses. Views are bound in onCreate, so
 * setReward only works after show().
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ixbefen.wzjz.weight.CustomTextView;

import com.yxxinglin.xzid92515.R;

public class TaskBeforeDialog extends Dialog {
    public ImageView closeButton;
    public CustomTextView confirmButton;
    public PlayButtonListener listener;
    public TextView rewardText;
    public TaskBeforeDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_before);

        //让背景透明，直接显示图片
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bindViews();
        bindClicks();
    }

    public final void bindClicks() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if(listener != null)
                {
                    // The dialog is dismissed before onPlay runs, so anything onPlay opens does
                    // not appear under it.
                    dismiss();
                    listener.onPlay();
                }

            }
        });
    }

    /**
     * Shows the float's string form with "0" appended, so 0.5 shows as "0.50". rewardText is found
     * in onCreate, so call this after show().
     */
    public void setReward(float reward){
        rewardText.setText(reward + "0");

    }

    public final void bindViews() {
        closeButton = findViewById(R.id.id_iv_close);
        confirmButton = findViewById(R.id.id_ct_confirm);
        rewardText = findViewById(R.id.id_tv_reward);

    }
    public void setPlayButtonListener(PlayButtonListener listener) {
        this.listener = listener;
    }

    public interface PlayButtonListener {
        void onPlay();
    }
}
