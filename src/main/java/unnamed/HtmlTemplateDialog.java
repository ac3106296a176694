/*
 * Modal editor for a template. The owner passes in the current text, a default text and a label
 * for the restore button, shows the dialog, and after it closes reads templateText. Restore only
 * refills the text area with the default; the text is kept only when OK is pressed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Edits a text template; templateText is the edited text after OK, null after Cancel. */
public class HtmlTemplateDialog extends JDialog {
    /**
     * Stays null unless OK is pressed, which lets the caller tell Cancel or a closed window apart
     * from an edit, even an empty one.
     */
    public String templateText = null;

    private final JTextArea textArea = new JTextArea();

    public HtmlTemplateDialog(JDialog owner, String title, String text, final String defaultText,
                              String restoreLabel) {
        super(owner, title, true);
        textArea.setText(text);
        JScrollPane scroll = new JScrollPane(textArea);
        // pack sizes the dialog from this preferred size, so the dialog opens at about 600 by 400
        // pixels.
        scroll.setPreferredSize(new Dimension(600, 400));

        JButton restore = new JButton(restoreLabel);
        restore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Replaces the current edit without closing, so Cancel after Restore still
                // discards both.
                textArea.setText(defaultText);
            }
        });
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The text is captured before dispose, so it is available to the caller once the
                // modal dialog returns.
                templateText = textArea.getText();
                dispose();
            }
        });
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(restore);
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }
}
