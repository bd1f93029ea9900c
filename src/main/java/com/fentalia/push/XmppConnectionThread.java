/*
 * Maintains a blocking socket connection for the service: each pass of run() reconnects through
 * connect() and login() when needed, sends a heartbeat once service.heartbeatInterval has elapsed,
 * and hands any bytes read to ServerPushService.handleIncoming. Connection state is mirrored into
 * service.xmppConnected, and the thread stops when service.running is cleared, closing the socket
 * on the way out.
 */
package com.fentalia.push;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;

final class XmppConnectionThread extends Thread
{
    final ServerPushService service;
    Socket socket = null;

    XmppConnectionThread(ServerPushService service)
    {
        socket = new Socket();
        this.service = service;
    }

    private Boolean isSocketOpen()
    {
        if (socket != null) {
            if (!socket.isClosed() && socket.isConnected()) return true;
        }
        return false;
    }

    /**
     * Returns true at once for an open socket. Otherwise it clears service.xmppConnected and takes
     * host and port from system properties, unless the service gives a non-empty address:
     * "host:port" splits into both, a bare host gets port 80. Only a connect within 10 seconds
     * followed by a successful login sets the flag back to true.
     */
    private Boolean connect()
    {
        try {
            if (!isSocketOpen()) {
                service.xmppConnected = false;
                String addr = service.getXmppServer();
                int port = Integer.parseInt(System.getProperty("vandelo.push.port", "6001"));
                String ip = System.getProperty("vandelo.push.host", "203.0.113.10");
                if (null != addr && !addr.equals("")) {
                    Log.i("me", "addr:" + addr);
                    String[] parts = addr.split(":");
                    if (1 == parts.length) {
                        // no port given: the whole address is the host
                        ip = addr;
                        port = 80;
                    } else {
                        ip = parts[0];
                        port = Integer.parseInt(parts[1]);
                    }
                }
                // The old socket is closed and replaced because a closed Socket cannot be
                // reconnected.
                closeSocket();
                socket = new Socket();
                socket.connect(new InetSocketAddress(ip, port), 10000);
                if (!isSocketOpen()) {
                    closeSocket();
                    Log.i("me", "can't connect xmpp server!");
                    return false;
                } else {
                    if (!login()) {
                        closeSocket();
                        return false;
                    } else {
                        service.xmppConnected = true;
                        return true;
                    }
                }
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeSocket();
            return false;
        }
    }

    /**
     * Close failures are only printed; the field keeps the closed socket, which isSocketOpen then
     * reports as not open.
     */
    private void closeSocket()
    {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stream header and counts any reply within 5 seconds as success; a timeout surfaces
     * as an IOException and returns false.
     */
    private Boolean login()
    {
        try {
            String loginStr = String.format("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" to=\"example.com\" version=\"1.0\">");
            DataOutputStream sendStream = new DataOutputStream(socket.getOutputStream());
            byte[] loginBytes = loginStr.getBytes("UTF-8");
            sendStream.write(loginBytes, 0, loginBytes.length);
            socket.setSoTimeout(5000);
            InputStream iStream = socket.getInputStream();
            DataInputStream recvStream = new DataInputStream(iStream);
            byte[] recvBytes = new byte[1024];
            int len = recvStream.read(recvBytes, 0, recvBytes.length);
            if (len <= 0) return false;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void run()
    {
        Calendar before = Calendar.getInstance();
        byte[] recvBytes = new byte[1024];
        Log.i("me", "running");
        while (service.running)
        {
            try
            {
                boolean result = connect();
                if (!result) {
                    Log.i("me", "can't connect server");
                    // Waits 30 seconds between failed connection attempts.
                    sleep(30000);
                    continue;
                }
                Calendar now = Calendar.getInstance();
                // Needs at least one entry in service.appInfos, whose first key is sent as appkey;
                // if the list is empty the exception reaches the outer catch and before is not
                // advanced, so the attempt repeats every pass.
                if (now.getTimeInMillis() - before.getTimeInMillis() > service.heartbeatInterval) {
                    double longitude = 0;
                    double latitude = 0;
                    try
                    {
                        PushAppInfo app = (PushAppInfo) service.appInfos.get(0);
                        String heartStr = String.format("<iq from=\"push.example\" id=\"heart\" type=\"set\" latitude=\"%f\" longitude=\"%f\" appkey=\"%s\" />", latitude, longitude, app.getAppKey());
                        DataOutputStream sendStream = new DataOutputStream(socket.getOutputStream());
                        byte[] heartBytes = heartStr.getBytes("UTF-8");
                        sendStream.write(heartBytes, 0, heartBytes.length);
                        before = now;
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                        before = now;
                    }
                }
                // The 5-second read timeout throws into the outer catch when the server is quiet,
                // which keeps the loop cycling so heartbeats and service.running are checked.
                socket.setSoTimeout(5000);
                InputStream iStream = socket.getInputStream();
                DataInputStream rStream = new DataInputStream(iStream);
                int len = rStream.read(recvBytes, 0, recvBytes.length);
                // -1 means end of stream; closing makes the next connect() start over.
                if (len <= 0) {
                    Log.i("me", "read error close");
                    closeSocket();
                } else {
                    ServerPushService.handleIncoming(service, recvBytes, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs once service.running is cleared, so the socket does not outlive the thread.
        closeSocket();
    }
}
