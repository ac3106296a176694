/*
 * Modal dialog that asks for search text, case sensitivity and direction, and leaves the answers
 * in package-visible fields for the caller to read once it closes. OK, or Enter in the editable
 * combo, copies the check box states, sets confirmed and hides the dialog, but only when the text
 * is non-empty. Cancel and the bound cancel action clear confirmed and hide it. The combo is
 * preloaded with the saved search history, and searchText starts as one of those entries, so a
 * repeat search has text before the dialog is ever confirmed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 查找对话框.
 * 
 */
public final class FindDialog extends JDialog {
	/**
	 * Bound to the combo's editor at the end of the constructor, so its key binding can close the
	 * dialog while focus is inside the editor.
	 */
	private CancelAction cancelAction = new CancelAction();
	
	private JButton cancelButton;
	
	private JButton okButton;
	
	private JCheckBox caseSensitiveBox;
	
	private JCheckBox forwardBox;
	
	private JComboBox searchCombo;
	
	private JLabel findLabel;
	
	private JPanel buttonPanel;
	
	private JPanel fieldPanel;
	
	/**
	 * 查找内容.
	 */
	String searchText;
	/**
	 * 是否区分大小写.
	 */
	boolean caseSensitive;
	
	/**
	 * Starts true to match forwardBox, which is created selected; TextViewer's caret listener
	 * reads this value before any search has run.
	 */
	boolean searchForward = true;
	/**
	 * 是否确认查找.
	 */
	boolean confirmed;
	
	/**
	 * Passing true makes the dialog modal, so showing it blocks until one of the handlers below
	 * hides it.
	 */
	public FindDialog(JFrame frame) {
		super(frame, "Find", true);
		
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		fieldPanel = new JPanel();
		findLabel = new JLabel();
		caseSensitiveBox = new JCheckBox();
		forwardBox = new JCheckBox();
		searchCombo = new JComboBox();
		// Kept so the anonymous listeners can hide this dialog.
		final FindDialog dialog = this;
		
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				// Reads the editor's text rather than the selected item, so typed text counts.
				// Empty text leaves the dialog open and confirmed unchanged.
				searchText = (String)searchCombo.getEditor().getItem();
				if(!searchText.equals("")) {
					AppUtils.addToHistory(searchCombo, searchText);
					caseSensitive = caseSensitiveBox.isSelected();
					searchForward = forwardBox.isSelected();
					confirmed = true;
					dialog.setVisible(false);
				}
			}
		});
		buttonPanel.add(okButton);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				confirmed = false;
				dialog.setVisible(false);
			}
		});
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Grid layout: the label is in row 0, the combo spans both columns in row 1, and the two
		// check boxes sit side by side in row 2.
		fieldPanel.setLayout(new GridBagLayout());
		
		findLabel.setText("Find what:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		fieldPanel.add(findLabel, gridBagConstraints);
		
		caseSensitiveBox.setText("case sensitive");
		caseSensitiveBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		caseSensitiveBox.setMargin(new Insets(0, 0, 0, 0));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		fieldPanel.add(caseSensitiveBox, gridBagConstraints1);
		
		forwardBox.setSelected(true);
		forwardBox.setText("search forwards");
		forwardBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		forwardBox.setMargin(new Insets(0, 0, 0, 0));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		fieldPanel.add(forwardBox, gridBagConstraints2);
		
		searchCombo.setEditable(true);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
		fieldPanel.add(searchCombo, gridBagConstraints3);
		
		getContentPane().add(fieldPanel, BorderLayout.CENTER);
		pack();
		
		Preferences settings = Preferences.getInstance();
		List searches = settings.searchHistory;
		// Adds the saved history in reverse order, so entry 0 ends up last in the list. For
		// example, history [x, y, z] lists z, y, x and presets searchText to x.
		for(int i = searches.size() - 1; i >= 0; i--) {
			String search = (String)searches.get(i);
			searchCombo.addItem(search);
			if(i == 0) {
				searchText = search;
			}
		}
		
		searchCombo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public final void keyReleased(KeyEvent e) {
				// Enter in the editor does the same as the OK button.
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					searchText = (String)searchCombo.getEditor().getItem();
					if(!searchText.equals("")) {
						AppUtils.addToHistory(searchCombo, searchText);
						caseSensitive = caseSensitiveBox.isSelected();
						searchForward = forwardBox.isSelected();
						confirmed = true;
						dialog.setVisible(false);
					}
				}
			}
		});
		searchCombo.getEditor().getEditorComponent().requestFocus();
		
		JComponent comp = (JComponent)searchCombo.getEditor().getEditorComponent();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the cancel binding fire while focus is in the
		// editor or any component inside it.
		CommandAction.bind(comp, cancelAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	
	/**
	 * Has the same effect as the Cancel button, but is reached through its key binding.
	 */
	protected final class CancelAction extends CommandAction {
		private FindDialog dialog;
		
		protected CancelAction() {
			super(Messages.get("cancel"), null, null, null, "cancel");
			dialog = FindDialog.this;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			dialog.confirmed = false;
			dialog.setVisible(false);
		}
	}
}
