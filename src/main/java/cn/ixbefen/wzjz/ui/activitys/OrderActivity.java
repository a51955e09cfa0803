/*
 * Order form for exchanging a shop item. initView reads the item's id, name and icon from the
 * intent and shows them. On submit, ExchangeAction checks name, phone and address and then calls
 * exchangeReward with an ExchangeCallback.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.UserApi;
import app.common.ToastUtil;
import app.exchange.ExchangeCallback;

import cn.ixbefen.wzjz.ui.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.yxxinglin.xzid92515.R;

/**
 * <pre>
 *     desc   : 下单页：填写收货人姓名、电话、地址后兑换商品，成功后返回结果 200
 * </pre>
 */
public class OrderActivity extends BaseActivity {

    public Toolbar toolbar;
    public ImageView imgIcon;
    public TextView tvName;
    public EditText etName;
    public EditText etPhone;
    public EditText etAddress;
    public TextView tvSubmit;

    public int shopId;
    public String shopName;
    public String shopIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        // Missing extras give 0 for the id and null for the name and icon.
        shopId = getIntent().getIntExtra("arg_shop_id", 0);
        shopName = getIntent().getStringExtra("arg_shop_name");
        shopIcon = getIntent().getStringExtra("arg_shop_icon");

        toolbar = findViewById(R.id.toolbar);
        imgIcon = findViewById(R.id.img_icon);
        tvName = findViewById(R.id.tv_name);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        tvSubmit = findViewById(R.id.tv_submit);

        toolbar.setNavigationIcon(R.drawable.back1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult returns RESULT_CANCELED to the caller, not the 200
                // of a successful exchange.
                finish();
            }
        });

        Glide.with(this).load(shopIcon).into(imgIcon);
        tvName.setText(shopName);
        // The listener keeps the activity and reads the form fields only when clicked.
        tvSubmit.setOnClickListener(new ExchangeAction(this));
    }

    /**
     * 提交兑换：姓名、电话、地址任一为空时只提示，不发送请求
     */
    public static class ExchangeAction implements View.OnClickListener {
        public OrderActivity activity;

        public ExchangeAction(OrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Trimming makes input of only spaces count as empty.
            String name = activity.etName.getText().toString().trim();
            String phone = activity.etPhone.getText().toString().trim();
            String address = activity.etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast("请输入收货人姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("请输入联系电话");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showShortToast("请输入收货地址");
                return;
            }
            // The result is handled by ExchangeCallback, which receives this action and, through
            // it, the activity.
            UserApi.getInstance().exchangeReward(activity.shopId, name, phone, address, new ExchangeCallback(this));
        }
    }
}
