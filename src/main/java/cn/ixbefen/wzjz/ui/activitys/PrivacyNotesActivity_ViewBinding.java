/*
 * Butter Knife binding for PrivacyNotesActivity. The constructor fills the activity's agree view
 * and toolbar fields from the given root view, and unbind clears them again.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxxinglin.xzid92515.R;

public class PrivacyNotesActivity_ViewBinding implements Unbinder {
  public PrivacyNotesActivity target;

  @UiThread
  public PrivacyNotesActivity_ViewBinding(PrivacyNotesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyNotesActivity target = this.target;
    // The first unbind nulls target, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgree = null;
    target.toolbar = null;
  }
}
