/*
 * Thread that sends the callback's message bytes as one UDP broadcast datagram to each port from
 * 21100 to 21200, one port per second. It stops early on setRunning(false). The target host comes
 * from the broadcast.host system property and defaults to the limited broadcast address.
 */
package broadcast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.event.report.EventNames;
import app.event.report.LogHelper;

/**
 * 局域网广播发送，端口逐个递增
 */


public class BroadcastSender extends Thread {
    /**
     * Volatile because another thread clears it. The loop checks it only after each one-second
     * sleep, so a stop takes effect within a second without a further send.
     */
    public volatile boolean running = true;
    public int port = 21100;
    public String host = System.getProperty("broadcast.host", "255.255.255.255");
    public DatagramSocket socket;
    public DiscoveryCallback provider;

    public BroadcastSender(DiscoveryCallback provider) {
        this.provider = provider;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setBroadcast(true);

            // The bytes are read once, so later changes to the provider's message are not sent by
            // this thread. 101 ports at one per second take about 101 seconds.
            byte[] message = provider.getMessageBytes();

            DatagramPacket packet = new DatagramPacket(message, message.length,
                    address, port);

            while (running && port <= 21200) {
                LogHelper.logInfo(EventNames.probeName, "send port:" + port);
                packet.setPort(port);

                socket.send(packet);

                Thread.sleep(1000);

                port++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // socket is still null if the address lookup or socket creation failed.
            if (socket != null) {
                socket.close();
            }
        }
    }
}
