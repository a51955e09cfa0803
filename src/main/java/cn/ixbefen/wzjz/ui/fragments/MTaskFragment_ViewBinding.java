/*
 * ButterKnife binder for MTaskFragment. The constructor finds five views in the fragment's layout
 * and writes them into its fields. unbind nulls them and drops the fragment reference, and it may
 * run once.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxxinglin.xzid92515.R;

/**
 * Binder generated for MTaskFragment; holds the fragment until unbind.
 */
public class MTaskFragment_ViewBinding implements Unbinder {
  public MTaskFragment target;

  @UiThread
  public MTaskFragment_ViewBinding(MTaskFragment target, View source) {
    this.target = target;

    // Field names do not follow the ids, e.g. tv_lixu_signcount fills tvSigncount and rv_sign
    // fills recyclerView; the quoted description is used in the exception if a view is missing or
    // of another type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSigncount = Utils.findRequiredViewAsType(source, R.id.tv_lixu_signcount, "field 'tvSigncount'", TextView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrowMax, "field 'tvTomorrow'", TextView.class);
    target.llTodaytask = Utils.findRequiredViewAsType(source, R.id.ll_todaytask, "field 'llTodaytask'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTaskFragment target = this.target;
    // A second call throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder stops holding the fragment even though its fields are nulled
    // next.
    this.target = null;

    target.tvMoney = null;
    target.tvSigncount = null;
    target.tvTomorrow = null;
    target.llTodaytask = null;
    target.recyclerView = null;
  }
}
