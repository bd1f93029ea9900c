/*
 * Keeps a device connected to a push server and turns each received message stanza into a
 * status-bar notification plus a broadcast Intent. run() derives a per-device key and seeds the
 * notification counter, then drives a non-blocking selector loop over a SocketChannel (runNioLoop,
 * openChannel, sendHeartbeat). Only if that loop returns a failure code does it fall back to a
 * blocking Socket loop (ensureXmppConnected, loginXmpp). Both loops pass raw bytes to
 * handleIncoming and call closeConnections on errors; that method nulls the shared channel,
 * selector and socket fields so the next pass reconnects.
 */
package com.fentalia.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class NioPushThread extends Thread
{
    Selector selector;    
    SocketChannel channel;
    
    /**
     * Context for system services, setLatestEventInfo and sending broadcasts.
     */
    final ServerPushService service;
    /**
     * Next notification id, also used as the PendingIntent request code; seeded in run() from the
     * clock and incremented once per posted message so notifications do not replace each other.
     */
    private int notifyId = 0;
    /**
     * Sent as the appkey attribute of every heartbeat; set in run() before any connection is
     * opened.
     */
    private String deviceKey = "";
    
    ConnectionListener handler = null;
    /**
     * Loop condition for both connection loops; volatile so a shutdown() from another thread is
     * seen by the loop.
     */
    volatile boolean running = false;

    Socket xmppSocket = null;
    String xmppServer = "";
    /**
     * Context for PendingIntent creation and icon lookup; while it is null, handleIncoming posts
     * nothing and sends no broadcast, and shutdown() sets it to null.
     */
    ServerPushService owner;

    public NioPushThread(ServerPushService service, ServerPushService owner, String xmppServer)
    {
        this.service = service;
        this.owner = owner;
        this.xmppServer = xmppServer;
    }

    /**
     * Returns true whenever the input was processed or ignored, including non-message text and
     * incomplete stanzas, and false only when an exception escapes, which makes runNioLoop close
     * the connection. Only the first data child of the message element is acted on.
     */
    boolean handleIncoming(byte[] input, int len)
    {
        try {
            String strInput = new String(input, 0, len, "UTF-8");
            int first = strInput.indexOf("<message");
            if (first >= 0) {
                // 8 is the length of "<message", so first now points just past the tag name; the
                // later substring(first - 8) steps back to the tag start.
                first += 8;
                int second = strInput.indexOf(">", first);
                // A stanza split across reads is dropped: without the end of the opening tag or
                // without a closing tag nothing is posted.
                if (second < 0) {
                    return true;
                }
                // second now indexes the first character after the opening tag's '>', and last
                // (below) is where the 10-character "</message>" starts.
                second += 1;
                int last = strInput.lastIndexOf("</message>");
                if (last < 0) {
                    return true;
                }
                int rear = last + 10;
                if (rear != strInput.length()) {
                    Log.d("a", "a");
                }
                // parsed from the stanza's start: other text (the stream header) may come before it in one read
                input = strInput.substring(first - 8).getBytes("UTF-8");
                len = input.length;
                Document doc = ServerPushService.parseXml(input, len);
                if (doc == null) return true;
                Element root = doc.getDocumentElement();
                if (root == null) return true;
                // content is the message body without its wrapper, prefixed with an XML
                // declaration; e.g. '<message corpId="7"><data appId="X">…</data></message>'
                // yields the declaration followed by '<data appId="X">…</data>'.
                String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
                content += strInput.substring(second, last);
                String corpId = root.getAttribute("corpId");
                if (corpId == null || corpId.length() == 0) {
                    // A missing corpId defaults to 1000, so the broadcast action below always has
                    // a corp part.
                    corpId = "1000";
                }
                root.getAttribute("t");
                root.getAttribute("a");
                // Random 32-character hex id shared by the notification Intent and the broadcast
                // so receivers can match the two.
                String localId = UUID.randomUUID().toString().replaceAll("-", "");
                NodeList xmlNodes = root.getChildNodes();
                int xmlLength = xmlNodes.getLength();
                
                for (int index_outer = 0; index_outer < xmlLength; index_outer++) {
                    Node child_outer = xmlNodes.item(index_outer);
                    String nodeName_outer = child_outer.getNodeName();
                    // Only element children named data are handled; text and other nodes between
                    // them are skipped.
                    if (child_outer.getNodeType() == Node.ELEMENT_NODE && nodeName_outer.compareTo("data") == 0) {
                        Element data = (Element)child_outer;
                        String appId = data.getAttribute("appId");
                        String view, logo, action;
                        if (appId == null || appId.length() == 0) {
                            appId = "AC";
                        }
                        // notifyView and notifyLogo are read from the message element, not from
                        // data.
                        view = root.getAttribute("notifyView");
                        logo = root.getAttribute("notifyLogo");
                        if (logo == null) {
                            logo = "";
                        }
                        if (view == null || view.length() == 0) {
                            // The view string is used as an Intent action, not a class name, to
                            // pick the activity the notification opens.
                            view = "com.ixralin.push.PushMainActivity";
                        }
                        NodeList dataNodes = data.getChildNodes();
                        String summary = "";
                        String title = "";
                        for (int index_inner = 0; index_inner < dataNodes.getLength(); index_inner++) {
                            Node child_inner = dataNodes.item(index_inner);
                            String nodeName_inner = child_inner.getNodeName();
                            // Long and short tag names are both accepted; if several occur, the
                            // last one wins.
                            if (nodeName_inner.equals("title") || nodeName_inner.equals("t")) {
                                title = child_inner.getTextContent();
                            } else if (nodeName_inner.equals("abstract") || nodeName_inner.equals("a")) {
                                summary = child_inner.getTextContent();
                            }
                        }
                        String ticker = "";
                        if (owner != null)
                        {
                            if (corpId == null)
                                corpId = "";
                            if (appId == null)
                                appId = "";
                            // Claims the next id before posting, so even a failed post consumes
                            // one.
                            int notifyId = this.notifyId;
                            this.notifyId = notifyId + 1;
                            if (view != null)
                            {
                                try
                                {
                                    if (view.length() != 0)
                                    {
                                        Intent i = new Intent();
                                        i.setAction(view);
                                        i.addCategory("android.intent.category.DEFAULT");
                                        i.putExtra("extra", content);
                                        i.putExtra("localId", localId);
                                        // FLAG_UPDATE_CURRENT with a distinct request code per
                                        // message keeps each notification's extras separate.
                                        PendingIntent pi = PendingIntent.getActivity(owner, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
                                        Notification n = new Notification();
                                        if (logo != null)
                                        {
                                            try
                                            {
                                                if (logo.length() >= 0)
                                                    n.icon = owner.getResources().getIdentifier(logo, null, null);
                                            }
                                            catch (Exception ex)
                                            {
                                                n.icon = 0;
                                            }
                                        }
                                        // Covers an unknown or empty logo name, for which
                                        // getIdentifier yields 0, and a lookup that threw.
                                        if (n.icon == 0)
                                            n.icon = android.R.drawable.sym_action_email;
                                        if ("".length() == 0)
                                        {
                                            String text;
                                            Locale locale = Locale.getDefault();
                                            if (locale == null)
                                                text = "";
                                            else
                                                text = locale.getCountry();
                                            if (text == null)
                                                text = "";
                                            // Ticker text depends on the default locale's country:
                                            // CN gets the escaped text, every other country or
                                            // none gets "New Message".
                                            if (text.compareToIgnoreCase("cn") == 0)
                                                text = "\u65b0\u6d88\u606f";
                                            else
                                                text = "New Message";
                                            ticker = text;
                                        }
                                        n.tickerText = ticker;
                                        n.defaults = Notification.DEFAULT_SOUND;
                                        n.setLatestEventInfo(service, title, summary, pi);
                                        // FLAG_AUTO_CANCEL removes the notification when the user
                                        // taps it.
                                        n.flags = Notification.FLAG_AUTO_CANCEL;
                                        n.contentIntent = pi;
                                        NotificationManager m = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
                                        // Posting under the same id as the PendingIntent request
                                        // code pairs each notification with its own intent.
                                        m.notify(notifyId, n);
                                    }
                                }
                                catch (Exception ex)
                                {
                                    // A failure to post is only logged; the broadcast below is
                                    // still sent.
                                    Log.d("postNotifyMessage", ex.getMessage());
                                }
                            }
                            if (corpId.length() > 0)
                            {
                                // Action is built as com.fentalia.push.<corpId>.<appId>; with both
                                // defaults that is com.fentalia.push.1000.AC.
                                action = "com.fentalia.push." + corpId;
                                if (appId.length() > 0)
                                    action += "." + appId;
                            }
                            else
                                action = "com.fentalia.push.MESSAGE_RECEIVED";
                            try
                            {
                                Intent intent = new Intent(action);
                                intent.putExtra("extra", content);
                                intent.putExtra("localId", localId);
                                service.sendBroadcast(intent);
                                // Returns after the first data element, whether or not the
                                // broadcast succeeded.
                                return true;
                            }
                            catch (Exception ex)
                            {
                                Log.d("BroadcastMessage", ex.getMessage());
                                return true;
                            }
                        }
                        return true;
                    }
                }
                return true;
            } else {
                // iq and presence stanzas, and any other text, are accepted and ignored.
                int iq_first = strInput.indexOf("<iq");
                if (-1 != iq_first) return true;
                int presence_first = strInput.indexOf("<presence");
                if (-1 != presence_first) return true;
                return true;
            }
        }
        catch (IOException ex)
        {
            System.out.println(ex.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached only after an exception; runNioLoop treats this as fatal for the connection.
        return false;
    }
    
    /**
     * Closes channel, socket and selector in separate try blocks so one failing close does not
     * leave the others open; each field is nulled only when its close succeeds, and a null channel
     * is what makes runNioLoop reconnect.
     */
    private void closeConnections()
    {
        if (null != channel) {
            try {
                channel.close();
                channel = null;
            } catch (Exception ex) {
            }
        }
        try {
            if (null != xmppSocket) {
                xmppSocket.close();
                xmppSocket = null;
            }
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }
        if (null != selector) {
            try {
                selector.close();
                selector = null;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * True only for a socket that has been connected and not closed; it does not show whether the
     * peer is still there.
     */
    private Boolean isXmppConnected()
    {
        if (null != xmppSocket) {
            if (!xmppSocket.isClosed() && xmppSocket.isConnected()) return true;
        }
        return false;
    }

    /**
     * Opens the stream with a fixed header and waits up to 30 seconds for a reply; any reply of at
     * least one byte counts as logged in, while a timeout or other I/O error returns false.
     */
    private Boolean loginXmpp()
    {
        try {
            String loginStr = String.format("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" to=\"example.com\" version=\"1.0\">");
            DataOutputStream sendStream = new DataOutputStream(xmppSocket.getOutputStream());
            byte[] loginBytes = loginStr.getBytes("UTF-8");
            sendStream.write(loginBytes, 0, loginBytes.length);
            xmppSocket.setSoTimeout(30000);
            InputStream iStream = xmppSocket.getInputStream();
            DataInputStream recvStream = new DataInputStream(iStream);
            byte[] recvBytes = new byte[1024];
            int len = recvStream.read(recvBytes, 0, recvBytes.length);
            return len <= 0 ? false : true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces any existing channel and selector. Host and port come from the vandelo.push.host
     * and vandelo.push.port system properties; SocketChannel.open(address) connects in blocking
     * mode, and only afterwards is the channel made non-blocking and registered for reads. Any
     * failure returns false with nothing logged.
     */
    private boolean openChannel()
    {
        try {
            if (null != channel) {
                channel.close();
                channel = null;
            }
            if (null != selector) {
                selector.close();
                selector = null;
            }

            selector = Selector.open();
            channel = SocketChannel.open(new InetSocketAddress(System.getProperty("vandelo.push.host", "203.0.113.10"), Integer.parseInt(System.getProperty("vandelo.push.port", "6001"))));
            channel.configureBlocking(false);
            channel.register(selector, SelectionKey.OP_READ);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Writes one heartbeat with zero coordinates and deviceKey as appkey; returns false without
     * writing when the channel is missing or not connected, and closes every connection when the
     * write fails.
     */
    private boolean sendHeartbeat()
    {
        int longitude = 0;
        int latitude = 0;
        if (channel == null || !channel.isConnected() || !channel.isOpen())
            return false;
        try {
            String heartStr = String.format("<iq from=\"push.example\" id=\"heart\" type=\"set\" latitude=\"%d\" longitude=\"%d\" appkey=\"%s\" ></rq>", latitude, longitude, deviceKey);
            ByteBuffer bb = ByteBuffer.allocate(512);
            bb.put(heartStr.getBytes());
            bb.flip();
            channel.write(bb);
        } catch (IOException ex) {
            ex.printStackTrace();
            closeConnections();
            return false;
        }
        return true;
    }

    /**
     * Runs until running is false and then returns 1; returns -1 only if its buffer cannot be
     * created or closeConnections throws after another exception, which makes run() switch to the
     * socket loop.
     */
    private int runNioLoop()
    {
        ByteBuffer buffer;
        Date last;
        try {
            buffer = ByteBuffer.allocate(256);
            last = new Date();
        } catch (Exception ex) {
            Log.d("", ex.getMessage());
            return -1;
        }
        while (running) {
            try {
                // After any closeConnections the channel is null, so the next pass opens a new one
                // and resends the stream header.
                if (channel == null || !channel.isConnected() || !channel.isOpen()) {
                    if (!openChannel()) continue;
                    // The inactivity clock restarts with each new connection.
                    last = new Date();
                    buffer.clear();
                    buffer.put("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" to=\"example.com\" version=\"1.0\">".getBytes());
                    buffer.flip();
                    channel.write(buffer);
                }
                // Blocks for at most 90 seconds; a return of 0 means no key became readable in
                // that time.
                long messageCount = selector.select(90000L);
                if (0 == messageCount) {
                    // nothing received for too long: drop the connection, otherwise keep it alive
                    Date now = new Date();
                    // Only received data resets last, not heartbeats: a silent link gets a
                    // heartbeat after the 90 s and 180 s timeouts and is dropped at the first
                    // timeout after 270001 ms have passed.
                    if (now.getTime() - last.getTime() >= 270001L) {
                        closeConnections(); 
                    } else {
                        sendHeartbeat();
                    }
                } else {
                    Iterator it = selector.selectedKeys().iterator();
                    while (it.hasNext()) {
                        SelectionKey key = (SelectionKey)it.next();
                        // The key must be removed from the selected set by hand, or the next
                        // select would report it again.
                        it.remove();
                        if (key.isReadable()) {
                            SocketChannel sc = (SocketChannel)key.channel();
                            ByteBuffer bb_tmp = ByteBuffer.allocate(1024);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Drains everything available: read returns 0 when nothing more is
                            // buffered and -1 at end of stream, and both end the loop.
                            while (sc.read(bb_tmp) > 0)
                            {
                                stream.write(bb_tmp.array(), 0, bb_tmp.position());
                                bb_tmp.clear();
                            }
                            // Data restarts the inactivity clock; an empty read here means the
                            // peer closed, so the connection is dropped.
                            if (stream.size() > 0) {
                                last = new Date();
                                byte[] strBody = stream.toByteArray();
                                boolean handleRst = handleIncoming(strBody, strBody.length);
                                if (!handleRst) {
                                    closeConnections();
                                    // The selector is closed at this point, so the remaining
                                    // selected keys are abandoned.
                                    break;
                                }
                            } else {
                                closeConnections();
                            }
                            stream.reset();
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure in a pass closes everything so the next pass reconnects; only a
                // failing close ends the loop with -1.
                try {
                    closeConnections();
                } catch (Exception ex2) {
                    Log.d("", ex2.getMessage());
                    return -1;
                }
            }
        }
        return 1;
    }
    
    /**
     * Connects the fallback socket when it is not connected. A "host:port" xmppServer splits into
     * both parts, e.g. "host:5222" gives port 5222, while a string without a colon is used whole
     * as the host with port 80. A connect that fails within 10 seconds or a failed login leaves
     * everything closed and returns false.
     */
    private Boolean ensureXmppConnected()
    {
        boolean result = true;
        try {
            if (!isXmppConnected()) {
                // Clears any half-open channel or socket before replacing the socket.
                closeConnections();
                String[] s = xmppServer.split(":");
                int port = Integer.parseInt(System.getProperty("vandelo.push.port", "6001"));
                String ip = xmppServer;
                if (1 == s.length) {
                    port = 80;
                } else {
                    ip = s[0];
                    port = Integer.parseInt(s[1]);
                }
                xmppSocket = new Socket();
                xmppSocket.connect(new InetSocketAddress(ip, port), 10000);
                if (!isXmppConnected()) {
                    closeConnections();
                    Log.i("me", "can't connect xmpp server!");
                    result = false;
                } else if (!loginXmpp()) {
                    closeConnections();
                    Log.i("me", "can't login xmpp server!");
                    result = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeConnections();
            result = false;
        }
        return result;
    }

    /**
     * Clearing running first lets both loops stop at their next check; closing the selector and
     * sockets makes a blocked select or read end with an exception, which the loops catch before
     * seeing running is false. owner is cleared so later messages are not posted.
     */
    public final void shutdown()
    {
        running = false;
        closeConnections();
        owner = null;
    }

    private List pendingMessages = Collections.synchronizedList(new ArrayList());
    private List filters = Collections.synchronizedList(new ArrayList());

    /**
     * Adds filter unless one with the same key and value is already present; a duplicate is
     * silently ignored.
     */
    public final void addFilter(TopicFilter filter)
    {
        for(Iterator i = filters.iterator(); i.hasNext(); )
        {
            TopicFilter known = (TopicFilter)i.next();
            if(known.key.compareTo(filter.key) == 0 && known.value.compareTo(filter.value) == 0)
                return;
        }

        filters.add(filter);
    }

    @Override
    public final void run()
    {
        // Set here rather than in the constructor, so a shutdown() made before start() is
        // overridden.
        running = true;

        String id = "";
        try
        {
            // Any failure here, like a null or empty id, falls back to a random key below.
            id = ((TelephonyManager)service.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch(Exception excp)
        {
            // without a device id a random key is used
        }
        // With no device id, deviceKey is a random 32-character hex string for this run; otherwise
        // it is derived from the id through HashUtil.hash.
        if (null == id || id.length() == 0)
            deviceKey = UUID.randomUUID().toString().replaceAll("-", "");
        else
            deviceKey = HashUtil.hash(id, "PUSH_HASH_SALT_PLACEHOLDER");
        // Seeds notification ids from the current time in milliseconds, truncated to int.
        notifyId = (int)(new Date()).getTime();
        // A positive result means the selector loop ended because running was cleared, so the
        // thread finishes; otherwise it falls back to the blocking socket loop below.
        if (runNioLoop() > 0)
            return;
        Calendar before = Calendar.getInstance();
        byte[] recvBytes = new byte[1024];
        while(running) {
            try
            {
                boolean result = ensureXmppConnected();
                if (!result) {
                    Log.i("me", "can't connect server");
                    sleep(5000);
                    continue;
                }
                Calendar now = Calendar.getInstance();
                // Sends a heartbeat at most every 12 seconds; before advances even when the write
                // fails, so a failed heartbeat is retried 12 seconds later.
                if (now.getTimeInMillis() - before.getTimeInMillis() >= 12000) {
                    try
                    {
                        if (xmppSocket != null) {
                            String heartStr = String.format("<iq from=\"push.example\" id=\"heart\" type=\"set\" latitude=\"0\" longitude=\"0\" appkey=\"%s\" ></rq>", deviceKey);
                            DataOutputStream sendStream = new DataOutputStream(xmppSocket.getOutputStream());
                            byte[] heartBytes = heartStr.getBytes("UTF-8");
                            sendStream.write(heartBytes, 0, heartBytes.length);
                        }
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    before = now;
                }
                // A read that gets no data within 5 seconds throws SocketTimeoutException, caught
                // below, and the loop goes round again, which lets the heartbeat check run.
                xmppSocket.setSoTimeout(5000);
                InputStream iStream = xmppSocket.getInputStream();
                DataInputStream rStream = new DataInputStream(iStream);
                int len = rStream.read(recvBytes, 0, recvBytes.length);
                // Results of a read that completes after shutdown are ignored.
                if (running) {
                    // -1 means the server closed the stream; closing here makes
                    // ensureXmppConnected reconnect on the next pass.
                    if (len <= 0) {
                        Log.i("me", "read error close");
                        closeConnections();
                    } else {
                        // The return value is ignored in this loop, unlike in runNioLoop.
                        handleIncoming(recvBytes, len);
                    }
                }
                continue;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            
        }
        Log.i("me", "thread exit");
    }
}
