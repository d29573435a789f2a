/*
 * Exercises LAN peer discovery. A DiscoveryController broadcasts a BroadcastMessage carrying user
 * id, device id, port and timestamp, and for each received packet it decides whether to ignore it,
 * reply, or report the peer to its callback. The timestamp decides the roles: the controller that
 * started earlier reports the later one and answers with the hello packet, and that reply stops
 * the later one's sender. Packets round-trip through toBytes and parsePacket, while parseText
 * refuses malformed text.
 */
package broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import websocket.AppStartup;

/** LAN discovery over UDP, sent to loopback only. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryControllerTest {

    /** The app's own discovery, left running by an earlier login, would answer these controllers. */
    @Before
    public void stopTheAppsDiscovery() {
        AppStartup.getInstance().disconnect();
    }

    @Test
    public void twoControllersFindEachOtherAndTheLaterStopsOnTheHelloReply() throws Exception {
        BlockingQueue<String> foundByFirst = new ArrayBlockingQueue<>(10);
        BlockingQueue<String> foundBySecond = new ArrayBlockingQueue<>(10);
        DiscoveryController first = new DiscoveryController((u, d) -> foundByFirst.add(u + "/" + d));
        first.updateIdentity("1001", "devA");
        // The pause gives first an earlier timestamp than second, which decides who reports whom.
        Thread.sleep(300);
        DiscoveryController second = new DiscoveryController((u, d) -> foundBySecond.add(u + "/" + d));
        second.updateIdentity("1002", "devB");

        // the earlier one reports the later one and answers with the hello packet
        assertEquals("1002/devB", foundByFirst.poll(10, TimeUnit.SECONDS));
        long deadline = System.currentTimeMillis() + 5000;
        // The hello reply reaches second asynchronously, so its sender's running flag is polled
        // for up to 5 s.
        while (second.sender.running && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse("the hello reply stops the later one's broadcast", second.sender.running);
        // The later controller reports nothing, because what it receives is the hello response,
        // not a peer announcement.
        assertNull(foundBySecond.poll());
        first.stop();
        second.stop();
    }

    @Test
    public void packetsRoundTripThroughTheByteTransformAndBadTextIsRefused() {
        BroadcastMessage sent = new BroadcastMessage();
        sent.userId = "7";
        sent.deviceId = "d";
        sent.port = 21105;
        sent.timestamp = 42L;
        byte[] bytes = sent.toBytes();
        BroadcastMessage got = new BroadcastMessage();
        assertTrue(got.parsePacket(bytes, bytes.length));
        assertEquals("7", got.userId);
        assertEquals(21105, got.port);
        assertEquals(42L, got.timestamp);
        assertTrue(BroadcastMessage.isSameSender(sent, got));

        byte[] hello = BroadcastMessage.createHelloPacket();
        assertTrue(got.parsePacket(hello, hello.length));
        assertTrue(got.isResponse());

        // Text with five fields, and text whose first field carries a different prefix, are both
        // refused.
        assertFalse(new BroadcastMessage().parseText("Hello2022,1,d,2,3"));
        assertFalse(new BroadcastMessage().parseText("SayHello2022,1,d"));
    }

    @Test
    public void packetHandlingIgnoresSelfAndRepliesToAnEarlierPeer() {
        BroadcastMessage[] reported = new BroadcastMessage[1];
        DiscoveryController controller = new DiscoveryController((u, d) -> {
            reported[0] = new BroadcastMessage();
            reported[0].userId = u;
        });
        controller.message.userId = "1";
        controller.message.deviceId = "a";
        controller.message.timestamp = 100L;
        // A BroadcastSender is attached directly, so the reply path has a sender whose running
        // flag can be checked.
        controller.sender = new BroadcastSender(controller);

        BroadcastMessage self = new BroadcastMessage();
        self.userId = "1";
        self.deviceId = "a";
        // Same user and device id as the controller's own message, so the result is null: no reply
        // and no report.
        assertNull(controller.onPacketReceived(self));

        BroadcastMessage earlier = new BroadcastMessage();
        earlier.userId = "2";
        earlier.deviceId = "b";
        earlier.timestamp = 50L;
        // A peer with timestamp 50, earlier than the own 100, gets the controller's own message
        // bytes back. The controller's sender stops, and nothing is reported.
        byte[] reply = controller.onPacketReceived(earlier);
        assertArrayEquals(controller.message.toBytes(), reply);
        assertFalse(controller.sender.running);
        assertNull(reported[0]);

        BroadcastMessage later = new BroadcastMessage();
        later.userId = "3";
        later.deviceId = "c";
        later.timestamp = 200L;
        // A peer with timestamp 200, later than 100, is answered with the hello packet and is
        // reported to the callback.
        assertArrayEquals(BroadcastMessage.createHelloPacket(), controller.onPacketReceived(later));
        assertEquals("3", reported[0].userId);
    }
}
