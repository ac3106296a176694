/*
 * Status strip with a progress bar in the center and three fixed-size text slots on the right.
 * Callers set a whole-number percentage with setProgress and fill slots 0 to 2 with setItemText.
 * The bar runs from 0 to 100 and paints no text.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public final class ProgressPanel extends JPanel {

	  private JProgressBar progressBar;
	  private JPanel labelPanel;
	  private JLabel label1;
	  private JLabel label2;
	  private JLabel label3;
	  /**
	   * Holds the three labels in order, so setItemText can reach them by index 0, 1 or 2.
	   */
	  private List labels = new ArrayList();

	  public ProgressPanel() {
	    progressBar = new JProgressBar();
	    labelPanel = new JPanel();
	    label1 = new JLabel();
	    label2 = new JLabel();
	    label3 = new JLabel();

	    setLayout(new BorderLayout());

	    add(progressBar, BorderLayout.CENTER);

	    labelPanel.setLayout(new GridBagLayout());

	    label1.setHorizontalAlignment(SwingConstants.CENTER);
	    // The placeholder texts are replaced with empty strings once the layout is built, so each
	    // slot starts blank but keeps its 80 by 18 preferred size.
	    label1.setText("Item1");
	    label1.setBorder(BorderFactory.createEtchedBorder());
	    label1.setPreferredSize(new java.awt.Dimension(80, 18));
	    labelPanel.add(label1, new GridBagConstraints());

	    label2.setHorizontalAlignment(SwingConstants.CENTER);
	    label2.setText("Item2");
	    label2.setBorder(BorderFactory.createEtchedBorder());
	    label2.setPreferredSize(new java.awt.Dimension(80, 18));
	    labelPanel.add(label2, new GridBagConstraints());

	    label3.setHorizontalAlignment(SwingConstants.CENTER);
	    label3.setText("Item3");
	    label3.setBorder(BorderFactory.createEtchedBorder());
	    label3.setPreferredSize(new java.awt.Dimension(80, 18));
	    labelPanel.add(label3, new GridBagConstraints());

	    add(labelPanel, BorderLayout.EAST);

	    label1.setText("");
	    label2.setText("");
	    label3.setText("");

	    // The order added here fixes which label each index of setItemText reaches.
	    labels.add(label1);
	    labels.add(label2);
	    labels.add(label3);

	    progressBar.setStringPainted(false);
	    progressBar.setMaximum(100);
	    progressBar.setMinimum(0);
	  }

	  public final void setItemText(int number, String text) {
	    // Indexes outside 0 to 2 are ignored without error, e.g. setItemText(3, "x") does nothing.
	    if (number >= 0 && number < labels.size()) {
	      JLabel itemLabel = (JLabel) labels.get(number);
	      itemLabel.setText(text);
	    }
	  }

	  public final void setProgress(double progress) {
	    // The fraction is truncated, so 99.9 shows 99. Values below 0 show as 0, above 100 as 100.
	    int progressInt = (int) progress;
	    if (progressInt < 0)
	      progressInt = 0;
	    else if (progressInt > 100)
	      progressInt = 100;

	    progressBar.setValue(progressInt);
	  }
}
