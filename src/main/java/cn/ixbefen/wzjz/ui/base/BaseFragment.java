/*
 * Template for fragments: onAttach keeps the context and its Activity. onCreateView inflates the
 * subclass layout, binds ButterKnife views and calls the three init hooks. onDestroyView releases
 * the binding.
 */
package cn.ixbefen.wzjz.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <pre>
 *     desc   : Fragment 基类：加载布局、绑定控件后依次调用 initView、initData、initListener
 * </pre>
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    public Activity activity;
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Requires the host context to be an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept for onDestroyView; bound views exist before initView, initData and
        // initListener run.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are cleared each time the view is destroyed while the fragment may live on; the
        // next onCreateView binds again.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
