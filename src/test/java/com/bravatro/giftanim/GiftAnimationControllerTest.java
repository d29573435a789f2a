/*
 * Inflates the gift container into a plain activity and gives two gifts to
 * GiftAnimationController. The controller queues the gifts and plays them one banner at a time in
 * the container that its container listener supplies. Idling the main looper renders the first
 * banner. Moving the clock past that banner's display time must leave only the second banner.
 * Finally, release must empty the container.
 */
package com.bravatro.giftanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import gift.GiftParamsBuilder;
import gift.GiftUtil;
import com.app.svga.SVGAImageView;

/** Queued gifts play one banner at a time in the container; a dimmed effect plays at half strength. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationControllerTest {

    @Test
    public void giftsPlayOneAfterAnotherInTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup container = (ViewGroup) View.inflate(activity, R.layout.layout_gift_contain, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        // The controller does not get the container here; the listener below hands it over when a
        // banner is about to play.
        GiftAnimationController controller = new GiftAnimationController(activity);
        // 与 RoomOverlayBase 一样：播放前由监听放好容器
        controller.setContainerListener(() -> controller.setContainer(container));

        // The first gift's SVGA url goes through GiftUtil.dimSvgaUrl with 50, and the alpha check
        // below expects that 50 to come out as 0.5.
        controller.addGift(new GiftParamsBuilder().setSenderName("阿明").setReceiverName("小红").setGiftName("玫瑰").setNum(3)
                .setSvgaUrl(GiftUtil.dimSvgaUrl("http://127.0.0.1/rose.svga", 50)));
        controller.addGift(new GiftParamsBuilder().setSenderName("阿强").setReceiverName("小红").setGiftName("跑车").setNum(1));
        // idle runs only the tasks due now, so the first banner is on screen and the second gift
        // is still waiting in the queue.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("阿明", text(container, R.id.tv_gift_sender));
        assertEquals("送给 小红 玫瑰", text(container, R.id.tv_gift_desc));
        assertEquals("x3", text(container, R.id.tv_gift_num));
        // Child 0 must be the dimmed gift's SVGA view; the 0.001 delta absorbs float rounding.
        assertEquals(0.5f, ((SVGAImageView) container.getChildAt(0)).getAlpha(), 0.001f);

        // 3300 ms must outlast the first banner, so exactly one child, the second gift's banner,
        // is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(1, container.getChildCount());
        assertEquals("阿强", text(container, R.id.tv_gift_sender));

        controller.release();
        // After release the banner's views are gone, so the sender label can no longer be found.
        assertNull(container.findViewById(R.id.tv_gift_sender));
    }

    /**
     * A missing id gives a null view and the call throws, which fails the test instead of
     * returning a wrong text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
