/*
 * Renders each queue-table cell from the Transfer held as the cell value, choosing the content by
 * column index: 0 status icon, 1 direction arrow, 2 source, 3 size, 4 progress, 5 rate, 6
 * estimated time, 7 elapsed time, 8 retry count, 9 destination, 10 description. Colors come from a
 * two-tone stripe rule, per-thread colors in Preferences, and the table's selection and focus
 * state. The progress column returns one lazily created JProgressBar instead of this label, and
 * its border, value and string are set again on each call. Child transfers look up their TaskGroup
 * through the QueueTableModel's taskRegistry to show the parent's source, destination or combined
 * progress. An exception raised while rendering is logged, and the label is returned in whatever
 * state it had reached.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A cell renderer for the queue table.
 */
public class TransferTableRenderer extends DefaultTableCellRenderer {
    private static Log log = LogFactory.getLog(TransferTableRenderer.class);
    /**
     * Table given at construction; only the task lookup reads its model through this field, while
     * colors and selection use the table passed into each render call.
     */
    private JTable table;
    private JProgressBar progressBar = null;
    private JProgressBar spareProgressBar = null;
    /**
     * Background for odd rows; even rows keep the table's own background.
     */
    private Color stripeColor = new Color(243, 246, 250); // blue

    /**
     * Creates a new TransferTableRenderer object.
     */
    TransferTableRenderer(JTable table) {
        this.table = table;
        setBorder(null);
    }

    /**
     * Set the text, and also set the tooltip text to the same value.
     *
     * @param text String.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        // Every setText call also replaces the tooltip, so a branch that wants a different tooltip
        // must set it after its setText call, as the status and direction columns do.
        setToolTipText(text);
    }

    /**
     * Apply background color for specified row.
     *
     * @param table Queue table.
     * @param row   Row number of the queue.
     */
    private void applyRowBackground(JTable table, int row) {
        // Alternates by view row index: row 0 gets the table background, row 1 the stripe color,
        // row 2 the table background again.
        if (row % 2 == 0) {
            setBackground(table.getBackground());
        } else {
            setBackground(stripeColor);
        }
    }

    /**
     * Convert double to percentage and return the integer value.
     *
     * @param n The double value to be converted.
     * @return The integer value of the percentage.
     */
    private static int toPercent(double n) {
        // The cast truncates toward zero, so 0.999 becomes 99 and the bar shows 100 only when the
        // ratio reaches 1.0; the result matches the bar's 0 to 100 range.
        return (int) (n * 100);
    }

    /**
     * Returns the renderer component of the cell for this table.
     * Apply customized styles and props for the specified component.
     *
     * @param table      JTable
     * @param aValue     Object
     * @param isSelected boolean
     * @param hasFocus   boolean
     * @param row        int
     * @param column     int
     * @return Component
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object aValue, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        try {
            // A null value casts without error, so the null check below still runs; a value that
            // is not a Transfer throws ClassCastException and ends in the catch block.
            Transfer transfer = (Transfer) aValue;
            // don't render empty row
            if (aValue == null) {
                // The same label is reused for every cell, so icon and text are cleared to stop an
                // earlier row's content showing in an empty one.
                setIcon(null);
                setText("");
                return this;
            } else {
                TaskGroup task = null;
                // The task is looked up once here and used by the source, destination and progress
                // columns to reach the parent transfer or the group's combined progress.
                if (transfer.taskId != null) {
                    // If the model is not a QueueTableModel, the cast throws and the catch block
                    // logs it and returns the label.
                    task = ((QueueTableModel) this.table.getModel()).taskRegistry.getTaskById(transfer.taskId);
                }

                // Set Alignment
                if (column == 3) {
                    // Size is right-aligned; the status, direction, estimated time, elapsed time
                    // and retry columns are centered; all others are left-aligned.
                    setHorizontalAlignment(TRAILING);
                } else if (column == 1 || column == 0 || column == 6 || column == 7 || column == 8) {
                    setHorizontalAlignment(CENTER);
                } else {
                    setHorizontalAlignment(LEADING);
                }

                if (!table.isRowSelected(row)) {
                    if (column != 0) {
                        setForeground(table.getForeground());
                        applyRowBackground(table, row);
                    } else {// paint colors for thread column
                        setForeground(table.getForeground());
                        // A thread id inside the configured color range picks its color, for
                        // example thread 2 with five colors gets color 2; a thread id of -1 or one
                        // past the range falls back to the stripe.
                        if (transfer.threadId >= 0 && transfer.threadId < Preferences.getInstance().getRowColorCount()) {
                            setBackground(Preferences.getInstance().getRowColor(transfer.threadId));
                        } else {
                            // default color
                            applyRowBackground(table, row);
                        }
                    }
                } else {
                    if (column != 0) {
                        // Full selection colors are used while the table has focus, while there is
                        // no queue panel, or while its popup menu is showing; otherwise the
                        // selected row gets the unfocused highlight.
                        if (table.isFocusOwner() ||
                                AppContext.getInstance().queuePanel == null ||
                                AppContext.getInstance().queuePanel.popupMenu.isShowing()) {
                            setForeground(table.getSelectionForeground());
                            setBackground(table.getSelectionBackground());
                        } else {
                            setForeground(table.getForeground());
                            setBackground(AppContext.tableRowUnfocusedColor);
                        }
                    } else {
                        // Column 0 sets only its foreground here because its branch below always
                        // sets the background.
                        setForeground(table.getForeground());
                    }
                }
                // Set the font for every cell
                setFont(Preferences.getInstance().getTableFont());

                // Set status icon
                if (column == 0) {
                    // Status 1 shows the transferring icon, status 2 shows the scheduled icon when
                    // a schedule exists and the queuing icon otherwise, and 4 and every other
                    // status show the fail icon.
                    switch (transfer.status) {
                        case 1:
                            setIcon(AppContext.statusTransferringIcon);
                            break;
                        case 2:
                            if (transfer.getSchedule() != null) {
                                setIcon(AppContext.statusScheduledIcon);
                            } else {
                                setIcon(AppContext.statusQueuingIcon);
                            }
                            break;
                        case 4:
                            setIcon(AppContext.statusFailIcon);
                            break;
                        default:
                            setIcon(AppContext.statusFailIcon);
                    }
                    // Clearing the text also clears the tooltip, so the tooltip is set after it in
                    // both branches below.
                    setText("");
                    // A transferring row with a thread id gets the thread's color and a tooltip of
                    // description plus status; other rows get the plain table background. Either
                    // choice replaces the background picked above for this column.
                    if (transfer.status == 1 && transfer.threadId >= 0) {
                        setToolTipText(transfer.getFullDescription() + "; " + transfer.getStatusText());
                        setBackground(Preferences.getInstance().getRowColor(transfer.threadId));
                        return this;
                    } else {
                        setToolTipText(transfer.getStatusText());
                        setBackground(table.getBackground());
                        return this;
                    }
                }
                // Set source
                else if (column == 2) {
                    // A null source on an upload child or checksum transfer falls back to the
                    // parent transfer recorded in the task group; setValue then chooses the text
                    // and icon by the value's type.
                    if (transfer.source != null) {
                        setValue(transfer.source);

                        return this;
                    } else if ((transfer.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) || (transfer.type == Transfer.EXTENSION_COMPUTE_CHECKSUM)) {
                        // use parent information
                        if (task != null && task.task != null) {
                            setValue(task.task.source);

                            return this;
                        }

                        return this;
                    } else {
                        return this;
                    }
                }
                // Set direction
                else if (column == 1) {
                    // Each direction has a base arrow. Direction 0 uses the child arrow when a
                    // range is set, and direction 1 uses it for upload children. A set flag
                    // overlays the move marker on the arrow for directions 0 to 3. Direction 4
                    // shows the sync icon, 5 the delete icon, and any other value the chmod icon.
                    switch (transfer.getDirection()) {
                        case 0:
                            if (transfer.getRange() != null) {
                                setIcon(AppContext.arrowDownChildIcon);
                            } else if (transfer.isFlag()) {
                                setIcon(ImageUtils.overlay(AppContext.arrowDownIcon, AppContext.arrowMoveFgIcon));
                            } else {
                                setIcon(AppContext.arrowDownIcon);
                            }
                            break;
                        case 1:
                            if (transfer.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) {
                                setIcon(AppContext.arrowUpChildIcon);
                            } else if (transfer.isFlag()) {
                                setIcon(ImageUtils.overlay(AppContext.arrowUpIcon, AppContext.arrowMoveFgIcon));
                            } else {
                                setIcon(AppContext.arrowUpIcon);
                            }
                            break;
                        case 2:
                            if (transfer.isFlag()) {
                                setIcon(ImageUtils.overlay(AppContext.arrowLocalIcon, AppContext.arrowMoveFgIcon));
                            } else {
                                setIcon(AppContext.arrowLocalIcon);
                            }
                            break;
                        case 3:
                            if (transfer.isFlag()) {
                                setIcon(ImageUtils.overlay(AppContext.arrowFxpIcon, AppContext.arrowMoveFgIcon));
                            } else {
                                setIcon(AppContext.arrowFxpIcon);
                            }
                            break;
                        case 4:
                            setIcon(AppContext.arrowSyncIcon);
                            break;
                        case 5:
                            setIcon(AppContext.dirDeleteIcon);
                            break;
                        default:
                            setIcon(AppContext.chmodIcon);
                    }
                    // Text cleared before the tooltip is set, since setText also resets the
                    // tooltip.
                    setText("");
                    setToolTipText(transfer.getFullDescription());
                    return this;
                }
                //  Set destination
                else if (column == 9) {
                    setIcon(null);
                    // Upload children show the parent transfer's target name taken from the task
                    // group, and leave the label unchanged when there is no group, parent or
                    // target.
                    if (transfer.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) { // use parent info
                        if (task != null && task.task != null) {
                            if (task.task.target != null) {
                                setValue(task.task.target.getDisplayName());
                            }
                            return this;
                        } else {
                            return this;
                        }
                    } else {
                        if (transfer.target != null) {
                            // A queuing transfer shows an empty destination even when its target
                            // is known.
                            if (transfer.isQueuing()) {
                              setText("");
                            } else {
                              setText(transfer.target.getDisplayName());
                            }
                            return this;
                        } else {
                            setText("");
                            return this;
                        }
                    }
                }
                // Description
                else if (column == 10) {
                    setIcon(null);
                    setText(transfer.getFullDescription());
                    return this;
                }
                // Progress
                else if (column == 4) {
                    // Created on first use and shared by every row; range 0 to 100 matches the
                    // values toPercent produces.
                    if (progressBar == null) {
                        progressBar = new JProgressBar();
                        progressBar.setStringPainted(true);
                        progressBar.setMinimum(0);
                        progressBar.setMaximum(100);
                        progressBar.setBackground(table.getBackground());
                    }
                    short direction = transfer.getDirection();
                    // Transferring items in direction 3 show the percentage followed by an arrow,
                    // for example 42 becomes "42%->".
                    if (transfer.status == 1 && direction == 3) {
                        if (!table.isRowSelected(row)) {
                            // The border is painted only on selected rows, so it marks the
                            // selection in place of a background color.
                            progressBar.setBorderPainted(false);
                        } else {
                            progressBar.setBorderPainted(true);
                        }

                        if (transfer.status == 1) {
                            progressBar.setValue(
                                    toPercent(transfer.getProgressRatio((QueueTableModel) table.getModel())));
                            progressBar.setString(progressBar.getValue() + "%->");
                            return progressBar;
                        } else {
                            progressBar.setValue(
                                    toPercent(transfer.getProgressRatio((QueueTableModel) table.getModel())));
                            progressBar.setString(null);
                            return progressBar;
                        }
                    }
                    else {
                        if (!table.isRowSelected(row)) {
                            progressBar.setBorderPainted(false);
                        } else {
                            progressBar.setBorderPainted(true);
                        }

                        // Upload parents show the task group's ratio, which adds in its
                        // dependencies: a group of 4 with 1 remaining and one dependency of 10
                        // with 4 remaining gives (6 + 3) / (10 + 4) = 0.64, shown as 64.
                        if (transfer.type == Transfer.EXTENSION_MULTI_UPLOAD_PARENT) { // use parent information
                            if (task != null) {
                                progressBar.setString(null);
                                progressBar.setValue(toPercent(task.getProgressRatio(
                                        (QueueTableModel) table.getModel())));
                            } else {
                                progressBar.setString(null);
                                progressBar.setValue(0);
                            }
                        } else if (transfer.status == 1 &&
                                   direction == 1 && transfer.position == 0 &&
                                   transfer.startOffset == 0) {
                            // A running upload still at offset 0 shows 0 for a child, a preparing
                            // label when the target site needs conversion, and otherwise the
                            // ordinary ratio.
                            if (transfer.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) {
                                progressBar.setString(null);
                                progressBar.setValue(0);
                            } else if (transfer.target.getSite() != null
                                    && new TransferOptions(transfer.target.getSite()).needsConversion()) {
                                // This label is shown while the temp file for a compressing or
                                // encrypting target site is written.
                                progressBar.setString(Messages.get("preparing"));
                                progressBar.setValue(0);
                            } else {
                                progressBar.setString(null);
                                progressBar.setValue(
                                        toPercent(transfer.getProgressRatio((QueueTableModel) table.getModel())));
                            }
                        } else if (transfer.status == 1 &&
                            direction == 2 && transfer.target.isArchive()) {
                            // A running local transfer into an archive target shows an archiving
                            // label with the bar held at 0.
                            progressBar.setString(Messages.get("archiving"));
                            progressBar.setValue(0);
                        } else {
                            if (transfer.status == 1) {
                            }
                            progressBar.setString(null);
                            // Default case: the Transfer's own ratio, with the bar printing its
                            // value as a percentage.
                            progressBar.setValue(
                                    toPercent(transfer.getProgressRatio((QueueTableModel) table.getModel())));
                        }
                        return progressBar;
                    }
                }

                // Transfer Rate
                else if (column == 5) {
                    setIcon(null);
                    // Rate is shown only while transferring, and is left blank when negative or
                    // for direction 3; 1536.4 bytes per second rounds to 1536 and is formatted
                    // with "/s" appended.
                    if (transfer.status == 1) {
                        double rate = transfer.getSpeed();
                        if (rate < 0 || transfer.getDirection() == 3) {
                            setText("");
                        } else {
                            setText(AppUtils.formatSize(Math.round(rate)) + "/s");
                        }
                    } else {
                        setText("");
                    }

                    return this;
                }

                // Elapsed Time
                else if (column == 7) {
                    setIcon(null);
                    if (transfer.status == 1 && transfer.startTime != 0) {
                        long elapsed = 0;
                        // An endTime of zero or less counts up to the current clock; otherwise the
                        // fixed span is used. Milliseconds are divided by 1000, so 90500 becomes
                        // 90.5 seconds; a negative span is left blank.
                        if (transfer.endTime <= 0) {
                            elapsed = System.currentTimeMillis() - transfer.startTime;
                        } else {
                            elapsed = transfer.endTime - transfer.startTime;
                        }
                        if (elapsed < 0) {
                            setText("");
                        } else {
                            setText(AppUtils.formatDuration(elapsed / 1000.0));
                        }
                    } else {
                        setText("");
                    }

                    return this;
                }

                // Estimated Time
                else if (column == 6) {
                    setIcon(null);
                    if (transfer.status != 1) {
                        setText("");
                        return this;
                    } else {
                        // A zero lastPosition is ruled out first because it is the divisor of the
                        // estimate below.
                        if (transfer.lastPosition == 0) {
                            setText("");
                            return this;
                        } else {
                            long time = transfer.endTime - transfer.startTime;
                            if (time < 0) {
                                setText("");
                                return this;
                            } else {
                                // Bytes left are scaled by elapsed time per lastPosition: size
                                // 10000 and position 4000 leave 6000, and with time 2000 and
                                // lastPosition 3000 the estimate is 6000 / 1000.0 * 2000 / 3000 =
                                // 4.0 seconds.
                                long pos = transfer.getSize(
                                        (QueueTableModel) table.getModel()) - transfer.position;
                                setText(
                                        AppUtils.formatDuration(
                                                pos / 1000.0 * time / transfer.lastPosition));
                            }
                        }
                    }

                    return this;

                }

                // Size
                else if (column == 3) {
                    setIcon(null);
                    long size = transfer.getSize((QueueTableModel) table.getModel());
                    // A size of -1 is shown as an empty cell; any other value is formatted as a
                    // size.
                    if (size == -1) {
                        setText("");
                    } else {
                        setText(AppUtils.formatSize(size));
                    }

                    return this;
                }

                // Retry Count
                else if (column == 8) {
                    setIcon(null);
                    int retryCount = transfer.retryCount;
                    // Retry count shows only when positive, so zero retries render blank.
                    setText(retryCount > 0 ? String.valueOf(retryCount) : "");

                    return this;
                } else {
                    // Any other column passes the Transfer itself to setValue, which falls through
                    // to the default text rendering.
                    setValue(aValue);
                    return this;
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return this;
        }
    }

    /**
     * Sets the String object for the cell being rendered to value.
     *
     * @param value Object
     */
    @Override
    public void setValue(Object value) {
        // The icon is cleared first so an icon from an earlier cell does not stay when the value
        // is neither an account nor a file entry.
        setIcon(null);
        if (value instanceof AccountConfig) {
            String text = ((AccountConfig) value).getName();
            String path = ((AccountConfig) value).getPath();
            setText(text);
            Icon icon;
            // Account type 0 takes its icon from the path, an unknown type gets the default icon,
            // and any other type is looked up by the config itself.
            if (((AccountConfig) value).getType() == 0) {
                icon = AppContext.getInstance().getIconProvider().getIcon(path);
            } else if (!((AccountConfig) value).isKnownType()) {
                icon = AppContext.getInstance().getIconProvider().getDefaultIcon();
            } else {
                icon = AppContext.getInstance().getIconProvider().getIcon((AccountConfig) value);
            }
            setIcon(icon);

            return;
        } else if (value instanceof FileEntry) {
            FileEntry f = (FileEntry) value;
            setText(f.getName());

            Icon icon = AppContext.getInstance().getIconProvider().getIcon(f);
            setIcon(icon);

            return;
        }
        // Any other value falls back to the standard label text, which also sets the tooltip
        // through the setText override.
        super.setValue(value);
    }
}
