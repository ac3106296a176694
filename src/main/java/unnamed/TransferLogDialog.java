/*
 * Lists the CSV transfer logs of the reports folder in a combo box and loads the chosen one into a
 * table; choosing another file reloads the table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the transfer logs the queue writes (one CSV file a session in the reports folder), newest
 * first, as a table whose first line is the header.
 */
public final class TransferLogDialog extends JDialog
{
	private final DefaultTableModel model = new DefaultTableModel();

	public TransferLogDialog(JFrame owner)
	{
		super(owner, Messages.get("Transfer Logs"), true);
		File dir = ConfigPaths.getReportsDir();
		// A missing reports folder and a failed listing both leave an empty combo box and an empty
		// table.
		File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".log.csv"));
		if (files == null)
			files = new File[0];
		// Sorts by file name in reverse order, so newest first holds as long as the names sort by
		// time.
		Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
		final JComboBox<File> combo = new JComboBox<File>(files);
		combo.addActionListener(e -> show((File) combo.getSelectedItem()));
		JTable table = new JTable(this.model);
		// Columns keep their widths, so wide logs scroll sideways in the scroll pane.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getContentPane().add(combo, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		setSize(700, 450);
		if (files.length > 0)
			show(files[0]);
	}

	private void show(File file)
	{
		// Clears rows and columns first so that a shorter log leaves nothing of the previous one.
		this.model.setRowCount(0);
		this.model.setColumnCount(0);
		try
		{
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			CsvParser parser = new CsvParser();
			for (int i = 0; i < lines.size(); i++)
			{
				String[] fields = parser.splitFields(lines.get(i));
				if (i == 0)
					this.model.setColumnIdentifiers(fields);
				else
					this.model.addRow(fields);
			}
		}
		catch (IOException e)
		{
			// A read failure shows the message and leaves the table cleared.
			DialogHelper.showMessageDialog(this, e.getMessage(), getTitle(), 0);
		}
	}
}
