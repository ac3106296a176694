/*
 * Renderer that lets the default renderer set colours and text, then replaces the text for
 * booleans, lifecycle time events and null; other values keep the default text.
 */
package unnamed;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jets3t.service.model.LifecycleConfig;

/**
 * Shows a rule's cells as text: enabled state, and expiration or transition as days or a date
 * (a transition with its target storage class).
 */
public final class RuleCellRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Boolean) {
            setText(Messages.get(((Boolean) value) ? "Enabled" : "Disabled"));
        } else if (value instanceof LifecycleConfig.TimeEvent) {
            LifecycleConfig.TimeEvent event = (LifecycleConfig.TimeEvent) value;
            // Days win over a date; a date uses the default locale's date format, and an event
            // with neither shows as empty.
            String text = event.getDays() != null ? event.getDays() + " " + Messages.get("days")
                : event.getDate() != null ? DateFormat.getDateInstance().format(event.getDate()) : "";
            if (value instanceof LifecycleConfig.Transition) {
                // Example: a transition after 30 days to GLACIER shows as 30 days → GLACIER, with
                // days translated.
                text += " \u2192 " + ((LifecycleConfig.Transition) value).getStorageClass();
            }
            setText(text);
        } else if (value == null) {
            setText("");
        }
        return this;
    }
}
