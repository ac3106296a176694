/*
 * Runs shell commands typed into a text field in the current folder of a local file pane. On
 * Enter, the pane is chosen through AppContext: the active tab if it is a FileBrowserPanel,
 * otherwise the left tab. The command then runs on its own thread through cmd or sh. Its merged
 * output is written line by line to that pane's log, and the pane is reloaded on the event thread
 * afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The command line under the file panes: a command typed here runs in the folder of the active
 * local pane (the one a click chose last), its output goes to that pane's log, and the pane is
 * refreshed after.
 */
public final class CommandPanel extends JPanel
{
	private final JTextField field = new JTextField();
	private final JLabel folder = new JLabel();

	public CommandPanel()
	{
		super(new BorderLayout(5, 0));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		add(this.folder, BorderLayout.WEST);
		add(this.field, BorderLayout.CENTER);
		// A blank command, or a missing local pane or folder, leaves the typed text in place and
		// runs nothing.
		this.field.addActionListener(e -> {
			String command = this.field.getText().trim();
			FileBrowserPanel target = activeLocalPane();
			if (command.length() > 0 && target != null && target.getCurrentDirectory() != null)
			{
				this.field.setText("");
				run(command, target);
			}
		});
	}

	/**
	 * The active pane if it is a local one, else the left pane if that is local.
	 */
	private static FileBrowserPanel activeLocalPane()
	{
		AppContext ctx = AppContext.getInstance();
		if (ctx.activeTab instanceof FileBrowserPanel)
			return (FileBrowserPanel) ctx.activeTab;
		// Returns null when neither the active tab nor the left tab is a FileBrowserPanel.
		return ctx.leftTab instanceof FileBrowserPanel ? (FileBrowserPanel) ctx.leftTab : null;
	}

	/**
	 * Shows the folder of the given pane as the prompt when it is the pane commands run in.
	 */
	public void setActivePanel(FileBrowserPanel panel)
	{
		// Calls for any pane other than the one commands would run in are ignored, so the prompt
		// always shows the target folder.
		if (panel != activeLocalPane())
			return;
		FileEntry dir = panel.getCurrentDirectory();
		this.folder.setText(dir == null ? "" : dir.getPath() + ">");
	}

	private static void run(final String command, final FileBrowserPanel panel)
	{
		final TextPaneLogCollector log = AppContext.getInstance().getLogCollector(panel);
		// The folder is captured before the thread starts, so moving the pane elsewhere later does
		// not change where this command runs.
		final File dir = new File(panel.getCurrentDirectory().getPath());
		new Thread("command line")
		{
			@Override
			public void run()
			{
				boolean windows = File.separatorChar == '\\';
				// The whole line goes to the shell as one argument, so pipes, redirection and
				// quoting follow cmd or sh rules.
				ProcessBuilder pb = windows ? new ProcessBuilder("cmd", "/c", command)
						: new ProcessBuilder("sh", "-c", command);
				// Error output is merged into standard output, so the single reader below drains
				// both streams and neither one fills up and stalls the process.
				pb.directory(dir).redirectErrorStream(true);
				log.message("> " + command);
				try
				{
					Process p = pb.start();
					try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream())))
					{
						for (String line; (line = in.readLine()) != null;)
							log.message(line);
					}
					// The exit code is not checked or logged; only the output and exceptions reach
					// the log.
					p.waitFor();
				}
				catch (IOException | InterruptedException e)
				{
					log.error(e.toString());
				}
				// The reload is posted to the event thread and happens even when the command
				// failed to start.
				SwingUtilities.invokeLater(panel::reloadDirectory);
			}
		}.start();
	}
}
