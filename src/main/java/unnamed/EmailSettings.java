/*
 * Serializable holder of the settings EmailSender reads; every string starts empty so sendReport
 * can test isEmpty without null checks.
 */
package unnamed;

import java.io.Serializable;

/**
 * Mail notification settings: SMTP server, sender, recipient and subject.
 */
public final class EmailSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    public String host = "", username = "", password = "";
    public Integer port = 25;
    public boolean useTlsSsl, startTls, auth;
    public String emailFrom = "", emailTo = "", subject = "";

    public int getPortNumber() {
        // A null port falls back to 25, the same as the field's default.
        return port == null ? 25 : port;
    }
}
