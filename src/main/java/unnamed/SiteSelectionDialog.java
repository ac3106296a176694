/*
 * Shows a modal picker over the shared bookmark tree for choosing either a site or, in category
 * mode, a category. OK disposes only when the panel holds a selection of the kind asked for, and
 * then it sets result to 0. Cancel, the Escape-style bound action and the close box dispose
 * without touching result, which stays 1. Callers read result and query sitePanel after the modal
 * dialog returns. Category mode also shows an extra button bound to the panel's new-category
 * action.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public final class SiteSelectionDialog extends JDialog {

    /**
     * Public so callers can read the selected site or category from it after the dialog closes.
     */
    public SitePanel sitePanel = new SitePanel(this,
            BookmarkTreeModel.getInstance(), null, true);
    /**
     * Starts as 1 and becomes 0 only on a confirmed OK, so any other way out reads as not
     * confirmed.
     */
    public int result = 1;
    private CancelAction cancelAction = new CancelAction();
    private AwsContext selectedSite;
    private boolean categoryMode;
    private JButton cancelButton;
    private JButton extraButton;
    private JButton okButton;
    private JPanel buttonPanel;
    private JPanel contentPanel;

    public SiteSelectionDialog(Dialog parent, AwsContext site, boolean category) {
        super(parent, category ? Messages.get("Category Selection") : Messages.get("Site Selection"), true);
        this.selectedSite = site;
        this.categoryMode = category;
        this.setLocation(parent.getLocation());
        final SiteSelectionDialog d = this;
        this.contentPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.extraButton = new JButton();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.contentPanel.setLayout(new BorderLayout());
        this.getContentPane().add(this.contentPanel, BorderLayout.CENTER);
        this.buttonPanel.add(this.extraButton);

        this.okButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("ok"));
        this.okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Validation follows the mode: site mode needs getSelectedSite(), category mode
                // needs getSelectedCategory(). A missing selection shows a message and leaves the
                // dialog open.
                if (!d.categoryMode) {
                    if (d.sitePanel.getSelectedSite() != null) {
                        d.result = 0;
                        d.dispose();
                    } else {
                        // The message type 2 has the value of JOptionPane.WARNING_MESSAGE.
                        DialogHelper.showMessageDialog(d, "No site was selected, please select one site first.",
                                "Selection error", 2);
                    }
                } else {
                    if (d.sitePanel.getSelectedCategory() != null) {
                        d.result = 0;
                        d.dispose();
                    } else {
                        DialogHelper.showMessageDialog(d, "No category was selected, please select one category first.",
                                "Selection error", 2);
                    }
                }
            }
        });
        this.buttonPanel.add(this.okButton);
        this.cancelButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("cancel"));
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                d.dispose();
            }
        });
        this.buttonPanel.add(this.cancelButton);
        this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
        this.pack();
        CommandAction.bind(this.sitePanel, this.cancelAction, 1);
        // The extra button is hidden rather than removed in site mode, so the button row keeps the
        // same components in both modes.
        if (this.categoryMode) {
            this.extraButton.setAction(this.sitePanel.getNewCategoryAction());
        } else {
            this.extraButton.setVisible(false);
        }
        // The initial site passed to the constructor is selected before the panel is added to the
        // window.
        this.sitePanel.selectSite(this.selectedSite);
        this.contentPanel.add(this.sitePanel, BorderLayout.CENTER);
        this.setSize(250, 350);

        DialogHelper.centerWindow(this);
    }

    /**
     * Shows the dialog relative to its parent.
     */
    public final void centerOnParent() {
        // Falls back to the dialog itself when it has no parent container.
        Container parent = this.getParent();
        if (parent == null) {
            parent = this;
        }
        DialogHelper.showDialog(this, parent);
    }

    /**
     * CancelAction closes the dialog.
     */
    protected final class CancelAction extends CommandAction {
        private SiteSelectionDialog owner;

        protected CancelAction() {
            super(Messages.get("cancel"), null, null, null, "cancel");
            owner = SiteSelectionDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent e) {
            this.owner.dispose();
        }
    }
}
