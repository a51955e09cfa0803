/*
 * Binds the card list and countdown label of the scratch layout to their ScratchFragment fields,
 * failing at once if either id is missing or of another type, and nulls them again on unbind.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxxinglin.xzid92515.R;

public class ScratchFragment_ViewBinding implements Unbinder {
  public ScratchFragment target;

  @UiThread
  public ScratchFragment_ViewBinding(ScratchFragment target, View source) {
    this.target = target;

    target.rvScratch = Utils.findRequiredViewAsType(source, R.id.rv_scratch, "field 'rvScratch'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchFragment target = this.target;
    // Unbinding twice throws; after the first call both fields are null, and handleMessage checks
    // the label for null before using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScratch = null;
    target.tvTime = null;
  }
}
