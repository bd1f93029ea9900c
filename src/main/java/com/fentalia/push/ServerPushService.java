/*
 * Each start request registers its app key once and adds a TopicFilter for its corpId and appId to
 * a single NioPushThread. The threads are created only on the first start; later starts reuse
 * them, even when they name another server. XMPP bytes reach the NIO thread's stanza handling
 * through handleIncoming.
 */
package com.fentalia.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Keeps the connection to the push server and turns each &lt;message&gt; stanza into a notification
 * and a broadcast. Started by PushManager.register with the extras corpId, appKey, appId and server.
 * With no server address it runs NioPushThread against vandelo.push.host:vandelo.push.port; with an
 * address "host:port" it runs XmppConnectionThread against that server.
 */
public class ServerPushService extends Service
{
    /**
     * volatile so that XmppConnectionThread sees the false that onDestroy writes.
     */
    volatile boolean running = false;
    boolean xmppConnected = false;
    long heartbeatInterval = 12000;
    /**
     * Each single call on the list takes its lock, but the scan in onStartCommand does not hold
     * the lock across its calls.
     */
    List appInfos = Collections.synchronizedList(new ArrayList());

    private String xmppServer = "";
    private NioPushThread pushThread = null;
    private XmppConnectionThread xmppThread = null;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Defaults apply field by field: a null intent, as on a START_STICKY restart, or a missing
        // extra keeps the value set here.
        String corpId = "1000";
        String appKey = "";
        String appId = "AC";
        String server = "";
        if (intent != null)
        {
            if (intent.getStringExtra("corpId") != null)
                corpId = intent.getStringExtra("corpId");
            if (intent.getStringExtra("appKey") != null)
                appKey = intent.getStringExtra("appKey");
            if (intent.getStringExtra("appId") != null)
                appId = intent.getStringExtra("appId");
            if (intent.getStringExtra("server") != null)
                server = intent.getStringExtra("server");
        }

        // A repeated app key adds no second PushAppInfo; for example, two registrations with the
        // key "" keep a single entry.
        boolean known = false;
        for (int i = 0; i < appInfos.size(); i++)
        {
            if (((PushAppInfo)appInfos.get(i)).getAppKey().equals(appKey))
                known = true;
        }
        if (!known)
        {
            PushAppInfo app = new PushAppInfo();
            app.setAppKey(appKey);
            appInfos.add(app);
        }

        if (pushThread == null)
        {
            running = true;
            xmppServer = server;
            // With no server given, the address comes from the vandelo.push.host and
            // vandelo.push.port system properties, and built-in fallbacks are used when they are
            // unset.
            if (xmppServer.length() == 0)
                xmppServer = System.getProperty("vandelo.push.host", "203.0.113.10") + ":"
                        + System.getProperty("vandelo.push.port", "6001");
            // NioPushThread is built in both modes because handleIncoming passes XMPP bytes
            // through it, but it is started only when no server was given.
            pushThread = new NioPushThread(this, this, xmppServer);
            if (server.length() == 0)
            {
                pushThread.start();
            }
            else
            {
                xmppThread = new XmppConnectionThread(this);
                xmppThread.start();
            }
        }
        // Runs on every start, the first included, so each register call adds a filter for its
        // corpId and appId.
        pushThread.addFilter(new TopicFilter(corpId, appId));
        // START_STICKY has the system restart the service after it is killed, with a null intent
        // that falls back to the defaults above.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        // Cleared first so that the XMPP loop stops; that thread is not joined.
        running = false;
        if (pushThread != null)
        {
            pushThread.shutdown();
            pushThread = null;
        }
        // XmppConnectionThread ends by itself once running is false
        xmppThread = null;
        super.onDestroy();
    }

    String getXmppServer()
    {
        return xmppServer;
    }

    /**
     * Bytes read by XmppConnectionThread go through the same stanza handling as the NIO client.
     */
    static void handleIncoming(ServerPushService service, byte[] input, int len)
    {
        // The field is read once into a local, so an onDestroy that nulls it between the check and
        // the call cannot cause a NullPointerException; bytes that arrive after shutdown are
        // dropped.
        NioPushThread handler = service.pushThread;
        if (handler != null)
            handler.handleIncoming(input, len);
    }

    /**
     * Parses the first len bytes as one XML document; null when they are not one.
     */
    static Document parseXml(byte[] input, int len)
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            //reject documents with a DOCTYPE so no external entities are resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e)
        {
            //the parser does not support this feature
        }
        // Parsing goes ahead even when the DOCTYPE feature could not be set.
        try
        {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Only the first len bytes are parsed; malformed XML or a builder error prints a stack
            // trace, and the method returns null.
            return db.parse(new ByteArrayInputStream(input, 0, len));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
