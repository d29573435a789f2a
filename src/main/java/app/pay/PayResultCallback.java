package app.pay;

import com.alipay.sdk.app.AlipayResultActivity;

import java.util.concurrent.CountDownLatch;

import result.ResultFactory;

/**
 * 支付结果回调，实现 SDK 的结果回调接口。
 * <p>收到支付结果后转发给支付结果处理方法，并通过 CountDownLatch 释放等待。</p>
 */
public class PayResultCallback implements AlipayResultActivity.ResultCallback {

    /**
     * Counted down in onResult, so a thread waiting on it is released once the result has arrived.
     */
    public final CountDownLatch latch;
    public final PayOrderHandler owner;

    /**
     * @param owner 支付结果处理器
     * @param latch 同步释放锁
     */
    public PayResultCallback(PayOrderHandler owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    /**
     * 支付结果回调。
     *
     * @param resultStatus 支付结果状态码
     * @param resultString 支付结果详情
     * @param memo         支付结果描述
     */
    @Override
    public void onResult(int resultStatus, String resultString, String memo) {
        PayOrderHandler.setPayResult(owner, ResultFactory.create(resultStatus, resultString, memo));
        // Counted down only after the result is stored, so a thread returning from await sees the
        // stored result.
        latch.countDown();
    }
}
