/*
 * Builds a JavaMail session from the stored SMTP settings and sends one plain-text UTF-8 message.
 * sendReport collects the queue's unreported log lines and passes them to send. It reads the lines
 * and resets the pending count under one lock on the queue, and mails only after releasing that
 * lock.
 */
package unnamed;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends notification mails through the SMTP server named in the email settings.
 */
public final class EmailSender {
    public static void send(EmailSettings s, String subject, String body) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.smtp.host", s.host);
        props.put("mail.smtp.port", String.valueOf(s.getPortNumber()));
        props.put("mail.smtp.auth", String.valueOf(s.auth));
        props.put("mail.smtp.ssl.enable", String.valueOf(s.useTlsSsl));
        props.put("mail.smtp.starttls.enable", String.valueOf(s.startTls));
        // Both timeouts are 30 seconds, so an unreachable server fails the send instead of
        // blocking it indefinitely.
        props.put("mail.smtp.connectiontimeout", "30000");
        props.put("mail.smtp.timeout", "30000");
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(s.emailFrom));
        // emailTo may hold several comma-separated addresses; parse throws AddressException on a
        // malformed list.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(s.emailTo));
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        message.setSentDate(new Date());
        // With auth on, the stored username and password go to Transport.send; otherwise the
        // message is sent without logging in.
        if (s.auth)
            Transport.send(message, s.username, s.password);
        else
            Transport.send(message);
    }

    /**
     * Mails the queue's log lines added since the last report, when a server and a recipient are
     * set; the pending count is then reset.
     */
    public static void sendReport(QueueTableModel queue) throws MessagingException {
        EmailSettings s = Preferences.getInstance().emailSettings;
        // Nothing is sent, and the pending count is kept, when there are no settings or the host
        // or recipient is blank.
        if (s == null || s.host.isEmpty() || s.emailTo.isEmpty())
            return;
        StringBuilder body = new StringBuilder();
        synchronized (queue) {
            List lines = queue.getLogLines();
            for (int i = Math.max(0, lines.size() - queue.pendingLogCount); i < lines.size(); i++)
                body.append(lines.get(i)).append('\n');
            // The count is reset before send runs, so if sending throws, those lines are not
            // included in the next report.
            queue.resetLogCount();
        }
        send(s, s.subject, body.toString());
    }
}
