/*
 * Recharge dialog. setRecharge fetches the product channels and adds one tappable row per product.
 * Tapping a row fetches a payment order for that product, runs PayTask.payV2 on a new thread and
 * hands its result to the main executor. A resultStatus of 9000 shows success and closes the
 * dialog; anything else shows the unpaid message and leaves the dialog open for another try.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.Product;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.kiwi.R;

import java.util.Map;

import app.api.ServiceLocator;
import executor.ExecutorHolder;

/**
 * 钻石充值弹窗：列出充值商品，点一个商品下单并交给支付 SDK；付款成功（9000）后关闭，
 * 否则提示未支付。
 */
public class RechargeDialog extends BaseDialog {

    private final Activity activity;
    private final LinearLayout productsView;

    public RechargeDialog(Activity activity) {
        super(activity, R.style.base_dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_recharge);
        productsView = findViewById(R.id.ll_products);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Rows are appended to productsView, so each call adds the whole product list again.
     */
    public void setRecharge(Recharge recharge) {
        ServiceLocator.locateConfigApi().fetchProductChannels(new RequestDataCallback<ProductChannels>() {
            @Override
            public void dataCallback(ProductChannels result) {
                // No reply shows a network error, an error reply shows the server's reason, and a
                // reply without a product list adds nothing.
                if (result == null) {
                    showToast(R.string.network_error);
                } else if (!result.isErrorNone()) {
                    showToast(result.getError_reason());
                } else if (result.getProducts() != null) {
                    for (Product product : result.getProducts()) {
                        addProduct(product);
                    }
                }
            }
        });
    }

    private void addProduct(final Product product) {
        TextView item = new TextView(getContext());
        item.setText(product.getTitle() + "    " + product.getPrice());
        item.setGravity(Gravity.CENTER);
        item.setTextSize(15);
        item.setTextColor(0xFF333333);
        item.setBackgroundColor(0xFFFFF1E8);
        // Each row is 120 px high with a 12 px gap above it, in raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        params.topMargin = 12;
        item.setOnClickListener(v -> pay(product));
        productsView.addView(item, params);
    }

    private void pay(Product product) {
        ServiceLocator.locateConfigApi().fetchPayments(product.getId(), new RequestDataCallback<PaymentsP>() {
            @Override
            public void dataCallback(PaymentsP order) {
                if (order == null) {
                    showToast(R.string.network_error);
                } else if (!order.isErrorNone()) {
                    showToast(order.getError_reason());
                } else {
                    // payV2 runs on its own thread, and only its result map goes to the main
                    // executor, where the toast and dismiss happen.
                    new Thread(() -> {
                        Map<String, String> result = new PayTask(activity).payV2(order.getPay_info(), true);
                        ExecutorHolder.getInstance().getMainExecutor().execute(() -> onPayResult(result));
                    }).start();
                }
            }
        });
    }

    private void onPayResult(Map<String, String> result) {
        // Comparing from the constant side means a missing resultStatus counts as unpaid instead
        // of throwing.
        if ("9000".equals(result.get("resultStatus"))) {
            showToast(R.string.recharge_succeed);
            dismiss();
        } else {
            showToast(R.string.recharge_unpaid);
        }
    }
}
