/*
 * Asks the user, in a modal dialog, how to resolve a clash: either a transfer whose target file
 * already exists, or metadata keys found in both a source and a target map. Each clash kind has
 * its own static factory and its own constructor; after that, a null sourceItem marks the metadata
 * kind in the button handlers, refreshStatus and completionFor. A button either sets action (1
 * overwrite, 2 skip, 3 resume, 4 rename) or stores a blanket choice on the context from
 * completionFor, then sets status to OK_OPTION and disposes; cancel disposes with status left at
 * CANCEL_OPTION. A background thread calls refreshStatus about once a second while the dialog is
 * visible, so a choice already stored on the context closes the dialog without a click. Callers
 * read the public status and action fields of the returned dialog.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One modal dialog serves both clash kinds: initComponents builds a shared layout, and each
 * constructor fills and enables the labels and buttons for its kind.
 */
public class OverwriteDialog extends JDialog {
  /**
   * Besides logging, this static logger is the monitor both factories synchronize on, so at most
   * one thread at a time is inside either factory.
   */
  private static final Log LOG = LogFactory.getLog(OverwriteDialog.class);

  /**
   * Non-null only for the transfer kind; every handler tests it for null to tell the metadata kind
   * apart.
   */
  private Transfer sourceItem = null;
  /**
   * The transfer constructor copies both entries from the item, while the metadata constructor
   * sets only sourFile, so targFile stays null in that kind.
   */
  private FileEntry sourFile = null;
  private FileEntry targFile = null;
  /**
   * Stays CANCEL_OPTION when the dialog is closed by cancel or the window close box, or is never
   * shown; becomes OK_OPTION when a choice button is pressed or refreshStatus finds a stored
   * choice.
   */
  public int status = JOptionPane.CANCEL_OPTION;
  // chosen action: 1 overwrite, 2 skip, 3 resume, 4 rename
  public int action = -1;
  /**
   * When set, the resume buttons stay disabled and the condition line gets an ASCII note.
   */
  private boolean aSCIIType = false;
  // used for metadata key conflict
  List conflictKeys = new ArrayList();
  /**
   * Index into conflictKeys of the key whose two values are on screen; it wraps to 0 after the
   * last key.
   */
  int conflictIndex = 0;
  /**
   * Source and target metadata maps, read by the "next conflict" link to show each key's two
   * values; null in the transfer kind.
   */
  Map sourMeta = null;
  Map targMeta = null;

  /**
   * Builds and shows the dialog for a transfer clash and returns it so the caller can read status
   * and action. The Callable runs through DialogHelper.callOnEventThread, and its result is cast
   * back to OverwriteDialog.
   */
  public static OverwriteDialog createForItem(final Transfer item,
                                              final boolean aSCIIType) {
    // Only one dialog of this kind is created at a time.
    synchronized (LOG) {
      // Holding the LOG monitor around the event-thread call keeps a second caller from building
      // another dialog of either kind until this call returns.
      return (OverwriteDialog) DialogHelper.callOnEventThread(new Callable() {
        @Override
        public final Object call() throws Exception {
          OverwriteDialog transferRequestDialog = new OverwriteDialog(item,
              aSCIIType);
          // Shown over the application's parent frame; the constructor has already made the dialog
          // modal.
          DialogHelper.showDialog(transferRequestDialog,
              AppContext.getInstance().parentFrame);
          return transferRequestDialog;
        }
      });
    }
  }

  /**
   * Builds the dialog for metadata keys that clash between sourMeta and targMeta. Unlike
   * createForItem, it shows the dialog only when at least one key is in both maps.
   */
  public static OverwriteDialog createForFiles(final FileEntry sourFile,
                                               final Map sourMeta,
                                               final Map targMeta) {
    // Only one dialog of this kind is created at a time.
    synchronized (LOG) {
      return (OverwriteDialog) DialogHelper.callOnEventThread(new Callable() {
        @Override
        public final Object call() throws Exception {
          OverwriteDialog dialog = new OverwriteDialog(sourFile, sourMeta,
              targMeta);
          // With no shared key the constructor has already disposed the dialog, so it is returned
          // unshown, with status CANCEL_OPTION and action -1.
          if (dialog.conflictKeys.size() > 0) {
            DialogHelper.showDialog(dialog, AppContext.getInstance().parentFrame);
          }
          return dialog;
        }
      });
    }
  }

  /**
   * Fills the dialog for a transfer whose target exists. It compares sizes, writes the message and
   * both files' size and modification date, and enables only the buttons that
   * AppContext.isActionAllowed permits for the site login limit, the direction and the size order.
   * An exception while filling is logged, and the dialog is still sized and its polling thread
   * started.
   */
  @SuppressWarnings("rawtypes")
  private OverwriteDialog(Transfer item, boolean aSCIIType) {
    super(AppContext.getInstance().parentFrame,
        Messages.get("Site Overwrite Rules"),
        true); // Modal

    sourceItem = item;
    this.aSCIIType = aSCIIType;
    // A null item returns before initComponents, sizing or the polling thread, so the dialog has
    // no content and keeps status CANCEL_OPTION and action -1.
    if (item == null) {
      LOG.error("The input item is null!");
      return;
    }
    sourFile = item.source;
    targFile = item.target;
    try {
      // If initComponents or any later step throws, the catch below logs it and skips the rest of
      // the filling, leaving placeholder texts and the buttons' default enabled state.
      initComponents();

      // The transfer kind shows no text next to the arrow icon that initComponents sets on this
      // label.
      directionalLabel.setText("");

      // order is passed to isActionAllowed below and recomputed the same way in the button
      // handlers. The switch reads 0 as smaller, 1 as same and 2 as larger; any other value adds
      // no word. Example: order 2 with ASCII type gives the looked-up "Larger", a space, the "with
      // ASCII type" text and a final period.
      int order = AppContext.compareSizes(sourceItem.source.getSize(),
          sourceItem.target.getSize());
      String conditionText = "";
      switch (order) {
        case 0: {
          conditionText += Messages.get("Smaller");
          break;
        }
        case 1: {
          conditionText += Messages.get("Same");
          break;
        }
        case 2: {
          conditionText += Messages.get("Larger");
          break;
        }
        default: {
          break;
        }
      }
      if (aSCIIType) {
        conditionText += " " + Messages.get("with ASCII type");
      }
      conditionText += ".";
      conditionLabel.setText(conditionText);

      String msgText = Messages.get("The folder already contains a file named");
      msgText += " \"" + targFile.getName() + "\".";
      // The message is cut into pieces of at most 80 characters joined by <p> inside <html>, so
      // the label wraps long file names. Example: a 170-character message gives pieces of 80, 80
      // and 10 characters with two <p> tags between them. The loop always runs at least once,
      // since the text always ends with the quoted name and a period.
      StringBuffer msgFormat = new StringBuffer("<html>");
      while (msgText.length() > 0) {
        int chunkSize = Math.min(80, msgText.length());
        msgFormat.append(msgText.substring(0, chunkSize));
        msgText = msgText.substring(chunkSize);
        if (msgText.length() > 0) {
          msgFormat.append("<p>");
        }
      }
      msgFormat.append("</html>");
      messageLabel.setText(msgFormat.toString());

      // A target with no site is shown as hosted by the RootNode instance; the source host line
      // below uses the same fallback.
      questionLabel.setText(Messages.get("Would you like to replace the existing file")
          + " " + (targFile.getSite() == null ? RootNode.getInstance() : targFile.getSite()).getDisplayName());

      sourceFileLabel.setIcon(AppContext.getInstance().getIconProvider().getIcon(sourFile));
      // A null last-modified date leaves the date part empty, so the date format is never called
      // with null.
      sourceFileLabel.setText(Messages.get("Size")
          + ": "
          + AppUtils.formatSize(sourFile.getSize())
          + ", "
          + Messages.get("Modified")
          + ": "
          + (sourFile.getLastModified() == null ? "" : Preferences.getInstance()
              .getDateFormat().format(sourFile.getLastModified())));

      connectionLabel.setText(Messages.get("with this one hosted at")
          + " "
          + (sourFile.getSite() == null ? RootNode.getInstance() : sourFile.getSite()).getDisplayName()
          + "?");

      targetFileLabel.setIcon(AppContext.getInstance().getIconProvider().getIcon(targFile));
      targetFileLabel.setText(Messages.get("Size")
          + ": "
          + AppUtils.formatSize(targFile.getSize())
          + ", "
          + Messages.get("Modified")
          + ": "
          + (targFile.getLastModified() == null ? "" : Preferences.getInstance()
              .getDateFormat().format(targFile.getLastModified())));

      // limit starts at 1 and keeps that value if a site lookup throws, because the catch below
      // ignores the exception. Directions 0 and 3 take the source site's maxLogins, 1 takes the
      // target site's, and any other direction, such as 2, keeps 1.
      int limit = 1;
      try {
        switch (sourceItem.getDirection()) {
          case 0: {
            limit = sourceItem.source.getSite().maxLogins;
            break;
          }
          case 1: {
            limit = sourceItem.target.getSite().maxLogins;
            break;
          }
          case 3: {
            limit = sourceItem.source.getSite().maxLogins;
            break;
          }
          default: {
            limit = 1;
            break;
          }
        }
      } catch (Exception e) {
      }
      // The last argument uses the same codes as action: 1 for both overwrite buttons, 3 for
      // resume, 2 for skip and 4 for rename. Cancel and configure are never disabled here.
      overwriteButton.setEnabled(AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 1));
      overwriteAllButton.setEnabled(AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 1));
      // Resume is offered only for non-ASCII transfers, whatever isActionAllowed returns.
      resumeButton.setEnabled(!aSCIIType && AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 3));
      resumeAllButton.setEnabled(!aSCIIType && AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 3));
      skipButton.setEnabled(AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 2));
      skipAllButton.setEnabled(AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 2));
      renameButton.setEnabled(AppContext.isActionAllowed(limit,
          sourceItem.getDirection(), order, 4));
    } catch (Exception e) {
      LOG.error(e.getMessage(), e);
    }

    // This fixed size is set after initComponents has packed, so it replaces the packed size.
    this.setSize(650, 300);
    DialogHelper.positionWindow(AppContext.getInstance().parentFrame, this);

    // Check once a second whether a stored choice already answers this dialog
    new Thread(new Runnable() {
      // Object the thread waits on; wait requires the thread to hold its monitor, hence the
      // synchronized block. Nothing in this class calls notify, so each wait lasts its full second
      // unless the thread is interrupted.
      private String lock = "";

      public final void run() {
        synchronized (lock) {
          try {
            // The first wait gives the dialog time to become visible before isVisible is tested;
            // if it is still hidden after that second, the loop never runs and the thread ends.
            lock.wait(1000L);
            // Stops once the dialog is hidden, whether by a button, the close box or refreshStatus
            // itself; an interrupt also ends the thread without any message.
            while (OverwriteDialog.this.isVisible()) {
              refreshStatus();
              lock.wait(1000L);
            }
          } catch (InterruptedException e) {
          }
        }
      }
    }).start();
  }

  /**
   * Fills the dialog for metadata key clashes. It collects the keys found in both maps, shows the
   * first key's two values and, when there are several keys, turns sourceFileLabel into a link
   * that steps through them. Only overwrite and skip, single and all, are enabled.
   */
  @SuppressWarnings("rawtypes")
  private OverwriteDialog(FileEntry item, Map sourMeta, Map targMeta) {
    super(AppContext.getInstance().parentFrame,
        Messages.get("Site Overwrite Rules"),
        true); // Modal

    sourFile = item;
    this.sourMeta = sourMeta;
    this.targMeta = targMeta;

    // Any null input disposes the dialog at once without building components, and leaves
    // conflictKeys empty so that createForFiles does not show it.
    if (sourFile == null || sourMeta == null || targMeta == null) {
      this.dispose();
      return;
    }

    try {
      initComponents();

      // Keys are gathered in targMeta's key iteration order and must also be present in sourMeta.
      // Values are not compared, so a key with equal values in both maps still counts as a
      // conflict.
      for (Iterator iter = targMeta.keySet().iterator(); iter.hasNext();) {
        Object key = iter.next();
        if (sourMeta.containsKey(key)) {
          conflictKeys.add(key);
        }
      }
      // With no shared key the dialog is disposed here, though it is still sized and its polling
      // thread started below.
      if (conflictKeys.size() == 0) {
        this.dispose();
      } else {
        messageLabel.setText(Messages.get("Duplicated Metadata key is found in the file named "
            + "\"" + sourFile.getName() + "\""));

        // In this kind the condition line shows the source file's size and date instead of a size
        // comparison.
        String conditionText = (AppUtils.formatSize(sourFile.getSize()) + ", "
            + Messages.get("Modified") + ": " + (sourFile.getLastModified() == null ? ""
            : Preferences.getInstance().getDateFormat().format(sourFile.getLastModified())));
        conditionLabel.setText(conditionText);

        questionLabel.setText(Messages.get("Would you like to replace the key"));

        // targetFileLabel shows the value from sourMeta and connectionLabel the value from
        // targMeta, with the "with the new key?" text on the row between them.
        conflictIndex = 0;
        Object key = conflictKeys.get(conflictIndex);
        Object sourVal = sourMeta.get(key);
        Object targVal = targMeta.get(key);
        targetFileLabel.setText(key + " = " + sourVal);
        directionalLabel.setText(Messages.get("with the new key?"));
        connectionLabel.setText(key + " = " + targVal);
        if (conflictKeys.size() > 1) {
          sourceFileLabel.setText(Messages.get("Show next conflict key ->"));
          sourceFileLabel.addMouseListener(new MouseListener() {
            public final void mouseClicked(MouseEvent me) {
              // Steps to the next key and wraps with a modulo. Example: with 3 keys, a click at
              // index 2 gives (2 + 1) % 3 = 0, back to the first key. Only the two value labels
              // change.
              conflictIndex = (conflictIndex + 1) % conflictKeys.size();
              Object key = conflictKeys.get(conflictIndex);
              Object sourVal = sourMeta.get(key);
              Object targVal = targMeta.get(key);
              targetFileLabel.setText(key + " = " + sourVal);
              connectionLabel.setText(key + " = " + targVal);
            }

            public final void mousePressed(MouseEvent me) {
            }

            public final void mouseReleased(MouseEvent me) {
            }

            // Hand cursor while the pointer is over the link label; the normal cursor comes back
            // when it leaves.
            public final void mouseEntered(MouseEvent me) {
              sourceFileLabel.setCursor(AppContext.handCursor);
            }

            public final void mouseExited(MouseEvent me) {
              sourceFileLabel.setCursor(AppContext.normalCursor);
            }
          });
        } else {
          // With a single key there is nothing to step to, so the link text is cleared and no
          // listener is attached.
          sourceFileLabel.setText("");
        }

        // Resume and rename are disabled because the handlers' metadata branch has no case for
        // them.
        overwriteButton.setEnabled(true);
        overwriteAllButton.setEnabled(true);
        resumeButton.setEnabled(false);
        resumeAllButton.setEnabled(false);
        skipButton.setEnabled(true);
        skipAllButton.setEnabled(true);
        renameButton.setEnabled(false);
      }
    } catch (Exception e) {
      LOG.error(e.getMessage(), e);
    }

    // Same sizing and once-a-second polling as the transfer constructor; in this kind
    // refreshStatus reads a stored result through completionFor(8).
    this.setSize(650, 300);
    DialogHelper.positionWindow(AppContext.getInstance().parentFrame, this);

    // Check once a second whether a stored choice already answers this dialog
    new Thread(new Runnable() {
      private String lock = "";

      public final void run() {
        synchronized (lock) {
          try {
            lock.wait(1000L);
            while (OverwriteDialog.this.isVisible()) {
              refreshStatus();
              lock.wait(1000L);
            }
          } catch (InterruptedException e) {
          }
        }
      }
    }).start();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    // Creates every label and button and lays them out on a GridBagLayout. The message is on row
    // 0, the size caption and condition on row 1, the question on row 2, the value and file rows
    // from 3 to 6 with the configure button on row 6, single actions on row 7, and the all actions
    // plus cancel on row 8. Texts set here are placeholders that the constructors replace.
    contentPanel = new JPanel();
    messageLabel = new JLabel();
    conditionLabel = new JLabel();
    questionLabel = new JLabel();
    targetFileLabel = new JLabel();
    connectionLabel = new JLabel();
    sourceFileLabel = new JLabel();
    overwriteButton = new JButton();
    overwriteAllButton = new JButton();
    resumeButton = new JButton();
    resumeAllButton = new JButton();
    skipButton = new JButton();
    skipAllButton = new JButton();
    renameButton = new JButton();
    cancelButton = new JButton();
    sourceFileSizeLabel = new JLabel();
    configureButton = new JButton();
    directionalLabel = new JLabel();

    // Closing the window disposes it without touching status, so closing counts as cancel.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    contentPanel.setLayout(new java.awt.GridBagLayout());

    messageLabel.setText("<html>The folder already contains a file named \"1234567890123456789012345678901234567890\"</html>");
    java.awt.GridBagConstraints gridBagConstraints;
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(messageLabel, gridBagConstraints);

    conditionLabel.setText("jLabelCondition");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(conditionLabel, gridBagConstraints);

    questionLabel.setText("questionLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(questionLabel, gridBagConstraints);

    targetFileLabel.setText("targetFileLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(targetFileLabel, gridBagConstraints);

    connectionLabel.setText("connectionLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(connectionLabel, gridBagConstraints);

    sourceFileLabel.setText("sourFileLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(sourceFileLabel, gridBagConstraints);

    // Button captions come from this resource bundle, while the constructors' texts go through
    // Messages.get.
    ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");

    overwriteButton.setText(bundle.getString("Overwrite"));
    overwriteButton.setMinimumSize(new Dimension(100, 23));
    overwriteButton.setPreferredSize(new Dimension(140, 23));
    // Every button except configure gets a copy of this handler. It branches on the event source,
    // so each copy only takes its own button's branch. Which branch it takes also depends on
    // whether the dialog was built for a transfer or for metadata.
    overwriteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        // Metadata kind: the single buttons set action. The all buttons store the choice with
        // choose on completionFor(8), the source file's site, and leave action unchanged. Resume
        // and rename have no case here.
        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          // Transfer kind: direction and size order are read again at click time and passed, with
          // the choice code, to applyChoice on the context for that direction.
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            // The all buttons set no action of their own; status still becomes OK_OPTION below.
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        // Reached by every branch except cancel, including a source that matched no case.
        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(overwriteButton, gridBagConstraints);

    overwriteAllButton.setText(bundle.getString("Overwrite_All"));
    overwriteAllButton.setMinimumSize(new Dimension(100, 23));
    overwriteAllButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here takes the overwriteAll branch, which stores
    // choice 1 on the context instead of setting action.
    overwriteAllButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(overwriteAllButton, gridBagConstraints);

    resumeButton.setText(bundle.getString("Resume"));
    resumeButton.setMinimumSize(new Dimension(100, 23));
    resumeButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here sets action 3 in the transfer kind. In the
    // metadata kind this button is disabled.
    resumeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(resumeButton, gridBagConstraints);

    resumeAllButton.setText(bundle.getString("Resume_All"));
    resumeAllButton.setMinimumSize(new Dimension(100, 23));
    resumeAllButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here stores choice 3 through applyChoice for the
    // transfer's direction and size order.
    resumeAllButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(resumeAllButton, gridBagConstraints);

    skipButton.setText(bundle.getString("Skip"));
    skipButton.setMinimumSize(new Dimension(100, 23));
    skipButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here sets action 2 in either kind.
    skipButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(skipButton, gridBagConstraints);

    skipAllButton.setText(bundle.getString("Skip_All"));
    skipAllButton.setMinimumSize(new Dimension(100, 23));
    skipAllButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here stores choice 2, with choose in the metadata
    // kind and with applyChoice in the transfer kind.
    skipAllButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(skipAllButton, gridBagConstraints);

    renameButton.setText(bundle.getString("Rename"));
    renameButton.setMinimumSize(new Dimension(100, 23));
    renameButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here sets action 4. The button is enabled only in the
    // transfer kind and only when isActionAllowed allows code 4.
    renameButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(renameButton, gridBagConstraints);

    cancelButton.setText(bundle.getString("cancel"));
    cancelButton.setMinimumSize(new Dimension(100, 23));
    cancelButton.setPreferredSize(new Dimension(140, 23));
    // Copy of the overwrite handler; a click here disposes and returns before status is set, so
    // status stays CANCEL_OPTION and action keeps its value.
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        short direction;

        if (sourceItem == null) {
          if (source == overwriteButton) {
            action = 1;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(8);
            check.choose(1);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(8);
            check.choose(2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        } else {
          direction = sourceItem.getDirection();
          int order = AppContext.compareSizes(sourceItem.source.getSize(),
              sourceItem.target.getSize());

          if (source == overwriteButton) {
            action = 1;
          } else if (source == resumeButton) {
            action = 3;
          } else if (source == renameButton) {
            action = 4;
          } else if (source == skipButton) {
            action = 2;
          } else if (source == overwriteAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 1);
          } else if (source == resumeAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 3);
          } else if (source == skipAllButton) {
            AwsContext check = completionFor(direction);
            check.applyChoice(order, direction, 2);
          } else if (source == cancelButton) {
            dispose();
            return;
          }
        }

        status = JOptionPane.OK_OPTION;
        dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.insets = new java.awt.Insets(6, 6, 6, 6);
    contentPanel.add(cancelButton, gridBagConstraints);

    // Fixed caption from the bundle, placed left of the condition text on row 1.
    sourceFileSizeLabel.setText(bundle.getString("Existing_files_size_is"));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(sourceFileSizeLabel, gridBagConstraints);

    configureButton.setText(bundle.getString("Configure"));
    configureButton.setMinimumSize(new Dimension(100, 23));
    configureButton.setPreferredSize(new Dimension(140, 23));
    // Opens the site settings dialog for the context that governs this clash and saves accepted
    // settings to the bookmarks. It then calls refreshStatus, so a rule that now covers the clash
    // closes this dialog at once.
    configureButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The metadata kind uses completionFor(8); a transfer with direction 2 leaves check null,
        // and that null is passed to the settings dialog.
        AwsContext check = null;
        if (sourceItem == null) {
          check = completionFor(8);
        } else if (sourceItem.getDirection() != 2) {
          check = completionFor(sourceItem.getDirection());
        }

        SiteSettingsDialog settingsDialog = new SiteSettingsDialog(OverwriteDialog.this, true, check);
        DialogHelper.positionWindow(AppContext.getInstance().parentFrame,
            settingsDialog);
        DialogHelper.showDialog(settingsDialog, OverwriteDialog.this);
        // Settings are applied and saved only when the settings dialog reports accepted;
        // refreshStatus runs either way.
        if (settingsDialog.accepted) {
          settingsDialog.applySettings(check);
          // Save to bookmarks file.
          BookmarkTreeModel.saveSiteToBookmarks(check, false);
        }

        refreshStatus();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.insets = new java.awt.Insets(3, 6, 3, 6);
    contentPanel.add(configureButton, gridBagConstraints);

    // The up arrow stays in both kinds; the transfer constructor blanks the text and the metadata
    // constructor replaces it.
    directionalLabel.setIcon(AppContext.arrowUpIcon);
    directionalLabel.setText("DirectionalLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
    contentPanel.add(directionalLabel, gridBagConstraints);

    // The panel fills the content pane's center; the size from pack is later replaced by the
    // constructors' setSize.
    getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);
    pack();
  }

  /**
   * Closes the dialog when a choice is already stored for this clash. The metadata kind reads
   * getResult from the source site's context; the transfer kind asks resolve with the current size
   * order and direction. The polling thread calls it each second, and the configure handler calls
   * it after the settings dialog closes.
   */
  public final void refreshStatus() {
    // This local shadows the field and is copied into it only when non-zero.
    int action;

    if (sourceItem == null) {
      AwsContext check = this.completionFor(8);
      action = check.getResult();
    } else {
      AwsContext check = this.completionFor(sourceItem.getDirection());
      action = check.resolve(AppContext.compareSizes(sourFile.getSize(),
          targFile.getSize()), sourceItem.getDirection());
    }

    // Zero means no stored answer, so the dialog stays open; any other value becomes action with
    // status OK_OPTION. Example: resolve returning 2 closes the dialog with the same result as
    // pressing skip.
    if (action != 0) {
      this.action = action;
      status = JOptionPane.OK_OPTION;
      this.dispose();
    }
  }

  /**
   * Maps a direction code to the context that holds stored choices and settings: 0 gives the
   * source entry's site, 1 and 3 the target entry's site, 2 the root, 8 the source file's site for
   * the metadata kind, and any other code null.
   */
  private AwsContext completionFor(int direction) {
    AwsContext completion = null;
    if (direction == 0) {
      // The cast requires sourFile to be an AccountConfig, otherwise a ClassCastException is
      // thrown.
      completion = ((AccountConfig) sourFile).getSite();
    } else if ((direction == 1) || (direction == 3)) {
      completion = ((AccountConfig) targFile).getSite();
    } else if (direction == 2) {
      completion = RootNode.getRoot();
    } else if (direction == 8) {
      // Code 8 is what this class passes in the metadata kind; it calls getSite on the FileEntry
      // with no cast.
      completion = sourFile.getSite();
    }
    return completion;
  }

  /**
   * connectionLabel holds the source host question in the transfer kind and the targMeta value in
   * the metadata kind.
   */
  private JLabel connectionLabel;
  private JButton cancelButton;
  private JButton configureButton;
  private JButton overwriteButton;
  private JButton overwriteAllButton;
  private JButton renameButton;
  private JButton resumeButton;
  private JButton resumeAllButton;
  private JButton skipButton;
  private JButton skipAllButton;
  private JLabel conditionLabel;
  private JLabel sourceFileSizeLabel;
  /**
   * Arrow icon row between the two value rows.
   */
  private JLabel directionalLabel;
  private JPanel contentPanel;
  private JLabel questionLabel;
  /**
   * Shows the source file's icon, size and date in the transfer kind; in the metadata kind it is
   * the "next conflict" link or blank.
   */
  private JLabel sourceFileLabel;
  /**
   * Shows the target file's icon, size and date, or the current key's sourMeta value in the
   * metadata kind.
   */
  private JLabel targetFileLabel;
  private JLabel messageLabel;
}
