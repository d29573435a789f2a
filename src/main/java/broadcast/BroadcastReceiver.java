/*
 * Background thread that binds a broadcast-enabled UDP port, reports it through the callback, then
 * loops receiving discovery packets. Each packet that parses goes to onPacketReceived. Any reply
 * bytes go out from a separate unbound socket to the packet's source address, at the port
 * advertised inside the packet. The loop ends when receiveSocket becomes null, which
 * DiscoveryController.stop arranges.
 */
package broadcast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import app.event.report.EventNames;
import app.event.report.LogHelper;

public class BroadcastReceiver extends Thread {

    public int port = 21100;
    public boolean bound = false;
    public DatagramSocket sendSocket;
    public DatagramSocket receiveSocket;
    public DiscoveryCallback callback;

    public BroadcastReceiver(DiscoveryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            sendSocket = new DatagramSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tries ports 21100 upward, moving on one per SocketException and giving up past 21200.
        // That is at most 101 ports, and onPortBound gets -1 if none bind.
        while (!bound) {
            try {
                receiveSocket = new DatagramSocket(port,
                        InetAddress.getByName("0.0.0.0"));
                receiveSocket.setBroadcast(true);
            } catch (SocketException e) {
                e.printStackTrace();
                port++;
                if (port > 21200) {
                    break;
                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            bound = true;
            callback.onPortBound(port);
        }

        if (!bound) {
            callback.onPortBound(-1);
            return;
        }

        // Datagrams longer than 64 bytes are cut to the buffer size. The one BroadcastMessage is
        // refilled for every packet, so the callback always gets the same instance.
        byte[] buf = new byte[64];
        BroadcastMessage message = new BroadcastMessage();
        while (true) {

            DatagramPacket receivePacket = new DatagramPacket(buf, buf.length);

            int len;
            try {
                receiveSocket.receive(receivePacket);//阻塞接收
                len = receivePacket.getLength();

                if (!message.parsePacket(buf, len)) {
                    continue;
                }

                byte[] respose = callback.onPacketReceived(message);
                if (respose == null) {
                    LogHelper.logInfo(EventNames.probeName, "receive continue");
                    continue;
                }
                // message.port is the receive port the peer advertised, not the packet's source
                // port, which belongs to the peer's sending socket.
                DatagramPacket sendPacket = new DatagramPacket(respose,
                        respose.length, receivePacket.getAddress(),
                        message.port);

                sendSocket.send(sendPacket);
            } catch (NullPointerException e) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
