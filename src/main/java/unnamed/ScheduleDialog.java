/*
 * Modal dialog that loads a TransferState into a date spinner, a repeat check box, an interval
 * spinner and a unit combo box, and builds a new TransferState from them when OK is pressed. The
 * combo index is one more than the stored count: index = count + 1 on load and count = index - 1
 * on save. Cancel only disposes the dialog, leaving accepted false and schedule null. Because the
 * dialog is modal, a caller can read both fields once showing it returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * Edits a queue item's schedule: the start time and, when repeating, the interval and its unit
 * (TransferState count -1 minute, 0 hour, 1 day, 2 week, 3 month, 4 year). On OK, accepted is set
 * and schedule holds the result.
 */
public final class ScheduleDialog extends JDialog {
	public boolean accepted = false;
	public TransferState schedule = null;

	public ScheduleDialog(JFrame owner, TransferState current) {
		super(owner, Messages.get("Schedule"), true);
		// Starts at the current time. A stored timestamp below zero leaves that default in place.
		final JSpinner start = new JSpinner(new SpinnerDateModel());
		start.setEditor(new JSpinner.DateEditor(start, "yyyy-MM-dd HH:mm"));
		final JCheckBox repeat = new JCheckBox(Messages.get("Repeat every"));
		// Starts at 1 and runs from 1 to 9999 in steps of 1.
		final JSpinner interval = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
		final JComboBox<String> unit = new JComboBox<String>(new String[] { Messages.get("Minutes"),
				Messages.get("Hours"), Messages.get("Days"), Messages.get("Weeks"), Messages.get("Months"),
				Messages.get("Years") });
		if (current != null) {
			if (current.getTimestamp() >= 0) {
				start.setValue(new Date(current.getTimestamp()));
			}
			repeat.setSelected(current.isActive());
			// An index of 0 or less is outside the spinner's range, so the default of 1 is kept.
			if (current.getIndex() > 0) {
				interval.setValue(Integer.valueOf(current.getIndex()));
			}
			// Clamped to the six entries: count -1 gives Minutes (0), count 4 gives Years (5), and
			// an out-of-range count such as 7 also shows Years.
			unit.setSelectedIndex(Math.max(0, Math.min(5, current.getCount() + 1)));
		}
		JPanel form = new JPanel(new GridLayout(2, 1));
		JPanel first = new JPanel(new FlowLayout(FlowLayout.LEFT));
		first.add(new JLabel(Messages.get("Start on")));
		first.add(start);
		JPanel second = new JPanel(new FlowLayout(FlowLayout.LEFT));
		second.add(repeat);
		second.add(interval);
		second.add(unit);
		form.add(first);
		form.add(second);
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new state is built, so fields of the current state that this dialog does not
				// show are not carried over.
				schedule = new TransferState();
				schedule.setTimestamp(((Date) start.getValue()).getTime());
				schedule.setActive(repeat.isSelected());
				schedule.setIndex(((Integer) interval.getValue()).intValue());
				// Converts the index back to a count, e.g. Hours (index 1) is stored as 0.
				schedule.setCount(unit.getSelectedIndex() - 1);
				accepted = true;
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
