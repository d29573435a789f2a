/*
 * Checks the Alipay result path. PayResultCallback writes the SDK's status into the order's
 * payResult map and counts down the latch that a waiting thread blocks on. PayResultParser turns a
 * raw key={value} string into a map. Input it cannot parse, whether null or a value without
 * braces, falls back to status 6001 with memo 用户取消, the same pair the callback test feeds in.
 */
package app.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Alipay results: the SDK's callback reaches the order; raw result strings parse, bad ones count as canceled. */
@RunWith(RobolectricTestRunner.class)
public class PayResultParserTest {

    @Test
    public void theSdkCallbackStoresTheResultAndReleasesTheWaiter() {
        PayOrderHandler order = new PayOrderHandler();
        CountDownLatch latch = new CountDownLatch(1);
        new PayResultCallback(order, latch).onResult(6001, "", "用户取消");
        assertEquals(0, latch.getCount());
        assertEquals("6001", order.payResult.get("resultStatus"));

        // The test expects the braces to be stripped from each value, so {} gives an empty string
        // and a value may itself hold "=", as in out_trade_no=8.
        Map<String, String> paid = PayResultParser.parseResult("resultStatus={9000};memo={};result={out_trade_no=8}");
        assertEquals("9000", paid.get("resultStatus"));
        assertEquals("", paid.get("memo"));
        assertEquals("out_trade_no=8", paid.get("result"));
    }

    @Test
    public void aResultThatCannotBeParsedCountsAsCanceled() {
        for (String raw : new String[]{"resultStatus=9000", null}) {
            Map<String, String> result = PayResultParser.parseResult(raw);
            assertEquals("6001", result.get("resultStatus"));
            assertEquals("用户取消", result.get("memo"));
        }
    }
}
