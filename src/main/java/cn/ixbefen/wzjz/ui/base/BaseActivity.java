/*
 * Template for activities: onCreate sets the subclass's layout, binds ButterKnife views, then
 * calls initView.
 */
package cn.ixbefen.wzjz.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * <pre>
 *     desc   : Activity 基类：设置布局、绑定控件后调用 initView
 * </pre>
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so bound fields are filled before initView runs.
        ButterKnife.bind(this);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
