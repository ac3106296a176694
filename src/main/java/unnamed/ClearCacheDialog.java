/*
 * Modal dialog that lets the user choose which session caches to clear, then clears them. The
 * constructor builds four check boxes in one column, with OK and Cancel buttons below. OK reads
 * the boxes, clears the directory cache through CacheManager if that box is chosen, passes the
 * other three choices to clearCaches, and closes. clearCaches is static, so it can also run
 * without the dialog. It walks every session in AppContext's siteMap, then resets the RootNode,
 * then closes archives.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClearCacheDialog extends JDialog {
	public ClearCacheDialog(JFrame parent) {
		super(parent, Messages.get("Clear Session Cache"), true);
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		optionsPanel = new JPanel();
		cachedDirectoriesBox = new JCheckBox();
		cachedPasswordsBox = new JCheckBox();
		overwriteRulesBox = new JCheckBox();
		unmountArchivesBox = new JCheckBox();
		// Value 2 is DISPOSE_ON_CLOSE, so closing the window frees the dialog just as Cancel does.
		setDefaultCloseOperation(2);
		okButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("ok"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}

		});
		buttonPanel.add(okButton);
		cancelButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("cancel"));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}

		});
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, "South");
		optionsPanel.setLayout(new GridBagLayout());
		optionsPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		cachedDirectoriesBox.setSelected(true);
		cachedDirectoriesBox.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Cached_directories"));
		cachedDirectoriesBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cachedDirectoriesBox.setMargin(new Insets(0, 0, 0, 0));
		// Anchor 17 is WEST, which left-aligns each box in its cell.
		GridBagConstraints gbc;
		(gbc = new GridBagConstraints()).anchor = 17;
		gbc.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(cachedDirectoriesBox, gbc);
		cachedPasswordsBox.setSelected(true);
		cachedPasswordsBox.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Cached_session_passwords"));
		cachedPasswordsBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cachedPasswordsBox.setMargin(new Insets(0, 0, 0, 0));
		(gbc = new GridBagConstraints()).gridx = 0;
		// Rows 1 to 3 stack the other boxes under the directories box.
		gbc.gridy = 1;
		gbc.anchor = 17;
		gbc.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(cachedPasswordsBox, gbc);
		overwriteRulesBox.setSelected(true);
		overwriteRulesBox.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Session_file_overwrite_rules"));
		overwriteRulesBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		overwriteRulesBox.setMargin(new Insets(0, 0, 0, 0));
		(gbc = new GridBagConstraints()).gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = 17;
		gbc.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(overwriteRulesBox, gbc);
		// Unlike the other three boxes, this one starts unchecked, so archives stay mounted unless
		// the user opts in.
		unmountArchivesBox.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Unmount_Archive_Files"));
		unmountArchivesBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		unmountArchivesBox.setMargin(new Insets(0, 0, 0, 0));
		(gbc = new GridBagConstraints()).gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = 17;
		gbc.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(unmountArchivesBox, gbc);
		getContentPane().add(optionsPanel, "Center");
		pack();
		// This fixed size overrides the size that pack chose.
		setSize(250, 200);
		DialogHelper.positionWindow(parent, this);
	}

	/**
	 * Applies the three options to every session in the site map. With all three false, it only
	 * iterates and changes nothing. Each map value is cast to AwsContext, so the map must hold
	 * only that type.
	 */
	public static void clearCaches(boolean clearPasswords, boolean clearRules, boolean unmountArchives) {
		AppContext appContext = AppContext.getInstance();
		Collection sessions = appContext.siteMap.values();
		Iterator iter = sessions.iterator();
		while (iter.hasNext()) {
			AwsContext cs = (AwsContext) iter.next();
			if (clearPasswords)
				cs.password = "";
			if (clearRules) {
				// Rules are dropped and the state is reset to 0, the same pair applied to the root
				// node below.
				cs.clear();
				cs.setState(0);
			}
		}

		// The root node is reset once, after the loop, and only for the rules option.
		if (clearRules) {
			RootNode.current().clear();
			RootNode.current().setState(0);
		}
		// A failed close is reported to the log collector and the class log instead of being
		// thrown, so the OK handler still reaches dispose.
		if (unmountArchives)
			try {
				ArchiveEntry.closeArchive();
			} catch (IOException e) {
				AppContext.getInstance().getLogCollector((StatusSink) null).message(e.getMessage());
				log.error(e.getMessage());
			}
	}

	private void okButton_actionPerformed(ActionEvent e) {
		// The directory cache is not part of clearCaches, so it is cleared here, before the other
		// options.
		if (cachedDirectoriesBox.isSelected())
			CacheManager.getInstance().clear();
		clearCaches(cachedPasswordsBox.isSelected(), overwriteRulesBox.isSelected(), unmountArchivesBox.isSelected());
		dispose();
	}

	private void cancelButton_actionPerformed(ActionEvent e) {
		dispose();
	}

	private static Log log = LogFactory.getLog(ClearCacheDialog.class);
	private JButton cancelButton;
	private JButton okButton;
	private JCheckBox cachedDirectoriesBox;
	private JCheckBox overwriteRulesBox;
	private JCheckBox cachedPasswordsBox;
	private JCheckBox unmountArchivesBox;
	private JPanel buttonPanel;
	private JPanel optionsPanel;

}
