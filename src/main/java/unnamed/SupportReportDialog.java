/*
 * Builds a plain-text diagnostic report once, when the dialog opens. The user can copy it to the
 * clipboard, save it to a timestamped file, or close the dialog. The text area is editable, so
 * Copy and Save use whatever it holds at that moment, not a freshly built report.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A diagnose report (program and system versions, memory, the log pane's text) to copy or save
 * and send to support.
 */
public final class SupportReportDialog extends JDialog
{
	public SupportReportDialog(JFrame owner)
	{
		super(owner, Messages.get("Send Diagnose Report"), true);
		// The report is generated once here. Later log lines appear only if the dialog is opened
		// again.
		final JTextArea text = new JTextArea(report(), 20, 70);
		JButton copy = new JButton(Messages.get("Copy"));
		copy.addActionListener(e -> Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection(text.getText()), null));
		JButton save = new JButton(Messages.get("Save"));
		save.addActionListener(e -> {
			// The millisecond timestamp gives each save its own file name in the reports folder,
			// so earlier reports are kept.
			File file = new File(ConfigPaths.getReportsDir(), "report-" + System.currentTimeMillis() + ".txt");
			try
			{
				// Written as UTF-8 regardless of the platform's default charset.
				Files.write(file.toPath(), text.getText().getBytes(StandardCharsets.UTF_8));
				// On success the saved path is shown. On failure the exception message is shown
				// with the same title.
				DialogHelper.showMessageDialog(this, file.getPath(), getTitle(), 1);
			}
			catch (IOException ex)
			{
				DialogHelper.showMessageDialog(this, ex.getMessage(), getTitle(), 0);
			}
		});
		JButton close = new JButton(Messages.get("Close"));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(copy);
		buttons.add(save);
		buttons.add(close);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	static String report()
	{
		Runtime rt = Runtime.getRuntime();
		StringBuilder sb = new StringBuilder();
		// Memory figures are in KB. Allocated is the JVM's current heap size, and used subtracts
		// the free part. For example, 65536K allocated with 16384K free reports 49152K used.
		sb.append(AppContext.getInstance().getTitle()).append(" 2.01.2")
				.append("\nJava ").append(System.getProperty("java.version")).append(' ')
				.append(System.getProperty("java.vendor")).append("\nOS ").append(System.getProperty("os.name"))
				.append(' ').append(System.getProperty("os.version")).append(' ').append(System.getProperty("os.arch"))
				.append("\nMemory ").append(rt.totalMemory() / 1024).append("K allocated, ")
				.append((rt.totalMemory() - rt.freeMemory()) / 1024).append("K used\n\n");
		// The log text is added only when a log pane exists. Otherwise the report ends after the
		// memory line and a blank line.
		if (AppContext.getInstance().logTextPane != null)
			sb.append(AppContext.getInstance().logTextPane.getText());
		return sb.toString();
	}
}
