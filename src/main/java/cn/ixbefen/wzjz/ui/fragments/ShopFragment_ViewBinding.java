/*
 * Binds ShopFragment's views and clicks. The constructor looks up three required views in the
 * source layout and stores them on the target. It then attaches a debouncing click listener to
 * each of the four header views, and each listener forwards the click to the fragment's onClick.
 * unbind reverses this: it nulls the target's fields and detaches the four listeners. It can
 * succeed only once, because a second call finds no target and throws.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yxxinglin.xzid92515.R;

/**
 * Binder generated for ShopFragment; fills the three view fields and sends clicks on the four
 * session headers (linear1..linear4) to onClick.
 */
public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the fragment's fields; a null value afterwards marks the
   * binding as released.
   */
  public ShopFragment target;

  /**
   * The four header views are kept only so unbind can detach the listeners set on them.
   */
  public View viewLinear1;
  public View viewLinear2;
  public View viewLinear3;
  public View viewLinear4;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.customTab = Utils.findRequiredViewAsType(source, R.id.customTab, "field 'customTab'", LinearLayout.class);
    target.linearTimes = Utils.findRequiredViewAsType(source, R.id.linear_times, "field 'linearTimes'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The click listeners debounce: only the first click is handled until the main looper runs
    // again.
    view = Utils.findRequiredView(source, R.id.linear1, "method 'onClick'");
    viewLinear1 = view;
    // The listener captures the final target, so the fragment stays reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear2, "method 'onClick'");
    viewLinear2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear3, "method 'onClick'");
    viewLinear3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear4, "method 'onClick'");
    viewLinear4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // Because target is cleared just below, this check rejects a second unbind instead of failing
    // on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTab = null;
    target.linearTimes = null;
    target.viewPager = null;

    // Removing each listener drops its captured reference to the fragment before the view field is
    // cleared.
    viewLinear1.setOnClickListener(null);
    viewLinear1 = null;
    viewLinear2.setOnClickListener(null);
    viewLinear2 = null;
    viewLinear3.setOnClickListener(null);
    viewLinear3 = null;
    viewLinear4.setOnClickListener(null);
    viewLinear4 = null;
  }
}
