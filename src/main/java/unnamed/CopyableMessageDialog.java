/*
 * Builds a message dialog with a label above a read-only, preselected text field and a button that
 * copies that text to the system clipboard. Implementing Callable lets it be run through
 * DialogHelper.callOnEventThread. It blocks until the dialog closes. It then returns the pressed
 * button's index from DialogHelper.selectedIndex, or JOptionPane.CLOSED_OPTION when no choice was
 * made.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class CopyableMessageDialog
        implements Callable<Integer> {

    private Object message;
    final String text;
    private String buttonText;
    private int messageType;
    private Component parent;
    private String title;

    public CopyableMessageDialog(Object message, String text, String buttonText, int messageType, Component parent, String title) {
        this.message = message;
        this.text = text;
        this.buttonText = buttonText;
        this.messageType = messageType;
        this.parent = parent;
        this.title = title;
    }

    private Integer showCopyDialog() {
        JPanel mainPanel;
        (mainPanel = new JPanel(new BorderLayout(5, 5))).add(new JLabel(this.message.toString()), "North");
        final JTextField textField;
        (textField = new JTextField(this.text, 40)).setEditable(false);
        textField.selectAll();
        JPanel copyPanel;
        (copyPanel = new JPanel(new BorderLayout(5, 5))).add(textField, "Center");
        JButton copyButton;
        (copyButton = new JButton(this.buttonText)).addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                // Copies the stored text rather than the field contents, then returns focus and
                // selection to the field after the click.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(CopyableMessageDialog.this.text), null);
                textField.requestFocusInWindow();
                textField.selectAll();
            }
        });
        copyPanel.add(copyButton, "East");
        mainPanel.add(copyPanel, "Center");
        JOptionPane optionPane;
        JDialog dialog;
        // Blocks here until the dialog is closed, because showDialog shows it modally.
        DialogHelper.showDialog(dialog = (optionPane = new JOptionPane(mainPanel, JOptionPane.PLAIN_MESSAGE, this.messageType)).createDialog(this.parent, this.title), this.parent);
        return DialogHelper.selectedIndex(optionPane, null);
    }

    @Override
    public final Integer call()
            throws Exception {
        return showCopyDialog();
    }
}
