/*
 * ButterKnife binder for ScratchActivity. The constructor finds six views in the given source view
 * and writes them into the activity's fields. unbind nulls those fields and drops the activity
 * reference, and it may run once.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbefen.wzjz.weight.GuaGuaView;

import com.yxxinglin.xzid92515.R;

/**
 * Binder generated for ScratchActivity; fills the six bound fields from activity_scratch.
 */
public class ScratchActivity_ViewBinding implements Unbinder {
  public ScratchActivity target;

  /**
   * Runs on the main thread because it reads views.
   */
  @UiThread
  public ScratchActivity_ViewBinding(ScratchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is absent or the
    // view has another type.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.guaGuaView = Utils.findRequiredViewAsType(source, R.id.gua_view, "field 'guaGuaView'", GuaGuaView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvMaxmoney = Utils.findRequiredViewAsType(source, R.id.tv_maxmoney, "field 'tvMaxmoney'", TextView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchActivity target = this.target;
    // A second unbind throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder no longer holds the activity.
    this.target = null;

    target.grid = null;
    target.guaGuaView = null;
    target.toolbar = null;
    target.tvHint = null;
    target.tvMaxmoney = null;
    target.mBannerContainer = null;
  }
}
