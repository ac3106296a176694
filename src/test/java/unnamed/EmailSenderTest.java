/*
 * Starts a GreenMail SMTP server on loopback for each test, points the shared email settings at it
 * and checks that sending a queue report delivers one mail, with the set subject and the queued
 * log line in its body, and clears the pending log count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class EmailSenderTest {
    private GreenMail smtp;
    private int port;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and the socket is closed again so GreenMail can bind to that
        // port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // Points the config directory at a fresh temporary folder before any settings are read or
        // written.
        ConfigPaths.setConfigDir(Files.createTempDirectory("mail").toString());
    }

    @After
    public void stopServer() {
        smtp.stop();
    }

    @Test
    public void queueReportIsMailedThroughTheConfiguredHost() throws Exception {
        // These are the settings of the Preferences singleton that sendReport reads, so they are
        // set before the call.
        EmailSettings s = Preferences.getInstance().emailSettings;
        s.host = "127.0.0.1";
        s.port = port;
        s.emailFrom = "app@example.com";
        s.emailTo = "admin@example.com";
        s.subject = "Queue report";
        QueueTableModel queue = new QueueTableModel();
        queue.addLog("upload a.txt finished");

        EmailSender.sendReport(queue);

        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("Queue report", mails[0].getSubject());
        assertTrue(GreenMailUtil.getBody(mails[0]).contains("upload a.txt finished"));
        // After a successful send the queue must hold no pending log lines.
        assertEquals(0, queue.pendingLogCount);
    }
}
