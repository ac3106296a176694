/*
 * Panel that turns a user's actions into calls on a single SearchListener. Enter in the field and
 * Next search forward, Previous searches backward, and each call passes the current text and the
 * case option. The close button only hides the panel. optionsPanel is public, so callers can add
 * their own controls beside the case box.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A find bar: a text field, next/previous buttons, a case option and a close button. */
public class SearchBar extends JPanel {

	private final JTextField searchField = new JTextField(20);
	private final JCheckBox caseBox = new JCheckBox(Messages.get("Match case"));
	public final JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private SearchListener listener;

	public SearchBar() {
		super(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		JButton next = new JButton(Messages.get("Next"));
		JButton previous = new JButton(Messages.get("Previous"));
		JButton close = new JButton("x");
		buttons.add(next);
		buttons.add(previous);
		optionsPanel.add(caseBox);
		buttons.add(optionsPanel);
		buttons.add(close);
		add(searchField, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
		searchField.addActionListener(e -> fire(true));
		next.addActionListener(e -> fire(true));
		previous.addActionListener(e -> fire(false));
		close.addActionListener(e -> setVisible(false));
	}

	/**
	 * Nothing is sent while no listener is set or while the field is empty.
	 */
	private void fire(boolean forward) {
		if (listener != null && !searchField.getText().equals("")) {
			listener.onSearch(searchField.getText(), forward, caseBox.isSelected());
		}
	}

	public final void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public final JTextField getSearchField() {
		return searchField;
	}
}
