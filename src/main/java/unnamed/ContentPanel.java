/*
 * Stacks each added component in a new row of a single-column GridBagLayout, stretched to the
 * panel width with small vertical gaps.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Dialog content laid out as one row per added component, each stretched to the width.
 */
public final class ContentPanel extends JPanel {
    /**
     * One constraints object is reused for every add. This works because GridBagLayout copies the
     * constraints when a component is added.
     */
    private final GridBagConstraints row = new GridBagConstraints();

    public ContentPanel() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // gridx is fixed at 0 and gridy stays RELATIVE, so each component is placed below the
        // previous one.
        row.gridx = 0;
        row.fill = GridBagConstraints.HORIZONTAL;
        row.anchor = GridBagConstraints.WEST;
        row.weightx = 1;
        row.insets = new Insets(2, 0, 2, 0);
    }

    public void addContent(Component c) {
        add(c, row);
    }
}
