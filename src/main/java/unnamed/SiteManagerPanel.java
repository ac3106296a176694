/*
 * Shows the bookmark site tree above a row holding New Site and Site Manager buttons, tied to the
 * RemoteDirectoryPanel given to the constructor. The two button actions and a double-click on the
 * tree each do nothing when that panel is null. A double-click opens the selected site's remote
 * path in the directory panel. The buttons open quick connect or a SiteManagerDialog, depending on
 * the tree selection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

public final class SiteManagerPanel extends JPanel {

   private RemoteDirectoryPanel rdp = null;

   private JPanel buttonPanel = new JPanel();
   /**
    * Built at field initialisation, before the constructor body runs, so it reads AppContext's
    * parent frame at that moment.
    */
   private SitePanel siteTree = new SitePanel(AppContext.getInstance().parentFrame, BookmarkTreeModel.getInstance(), null, true);
   private JButton newSiteButton = new JButton();
   private JButton siteManagerButton = new JButton();
   private NewSiteAction newSiteAction = new SiteManagerPanel.NewSiteAction();
   private SiteManagerAction siteManagerAction = new SiteManagerPanel.SiteManagerAction();

   protected final class NewSiteAction extends CommandAction {
      private SiteManagerPanel panel;
      protected NewSiteAction() {
         super(Messages.get("New Site"), null, null, null, "site_add");
         this.panel = SiteManagerPanel.this;
      }
      public final void actionPerformed(ActionEvent e) {
         SiteManagerPanel p = this.panel;
         if (p.rdp != null) {
            SitePanel stp = p.siteTree;
            TreePath curPath = stp.tree.getSelectionPath();
            // Nothing or only the root is selected
            if ((curPath == null) || (curPath.getPathCount() <= 1)) {
               // This directory panel is made the active tab first, so that quick connect applies
               // to it.
               AppContext.getInstance().setActiveTab(p.rdp);
               dalrinex.ui.MainContainer.openQuickConnect();
            } else {
               // Otherwise a dialog opens with the same tree path selected before addSite runs,
               // and the new Untitled site is then selected in it.
               SiteManagerDialog sm = new SiteManagerDialog(AppContext.getInstance().parentFrame);
               stp = sm.getSitePanel();
               stp.tree.setSelectionPath(curPath);
               sm.getSiteList().setPlaceholderVisible(true);
               AwsContext site = AwsContext.create();
               site.setName(Messages.get("Untitled"));
               sm.getSitePanel().addSite(site);
               sm.centerOnParent();
               sm.getSitePanel().selectSite(site);
            }
         }
      }
   }

   protected final class SiteManagerAction extends CommandAction {
      private SiteManagerPanel panel;
      protected SiteManagerAction() {
         super(Messages.get("Site Manager"), null, Messages.get("Open the site manager"), null, "site_manager");
         this.panel = SiteManagerPanel.this;
      }
      public final void actionPerformed(ActionEvent e) {
         SiteManagerPanel p = this.panel;
         if (p.rdp != null) {
            try {
               SiteManagerDialog sm = new SiteManagerDialog(AppContext.getInstance().parentFrame);
               // With no selected site the dialog opens without a preselection, and any exception
               // raised while building it is shown in an error dialog instead of propagating.
               SiteProperties s = p.siteTree.getSelectedSite();
               if (s != null) {
                  AwsContext fol = AwsContext.create();
                  fol.setSite(s);
                  sm.getSitePanel().selectSite(fol);
                  sm.getSiteList().setPlaceholderVisible(true);
               }
               sm.centerOnParent();
            } catch(Exception ex) {
               DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
                  ex.getMessage(), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
            }
         }
      }
   }

   /**
    * rpd may be null; the panel is still built, but its actions and the double-click then do
    * nothing.
    */
   public SiteManagerPanel(RemoteDirectoryPanel rpd) {
      this.rdp = rpd;
      final SiteManagerPanel panel = this;
      this.setLayout(new BorderLayout());
      this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
      ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
      this.newSiteButton.setText(bundle.getString("New_Site"));
      this.buttonPanel.add(this.newSiteButton);
      this.siteManagerButton.setText(bundle.getString("Site_Manager"));
      this.buttonPanel.add(this.siteManagerButton);
      this.add(this.buttonPanel, BorderLayout.SOUTH);
      this.add(this.siteTree, BorderLayout.CENTER);
      // setAction copies the action's name and icon onto the button and overrides the bundle text
      // set above; setButtonLabel then clears the icon and sets the text again.
      this.newSiteButton.setAction(this.newSiteAction);
      setButtonLabel(this.newSiteButton, Messages.get("New Site"));

	  this.siteManagerButton.setAction(this.siteManagerAction);
	  setButtonLabel(this.siteManagerButton, Messages.get("Site_Manager"));

      MouseListener ml = new MouseListener() {
         public final void mouseClicked(MouseEvent e) {
            // Only the second click of a double-click acts; single clicks just select in the tree.
            if (e.getClickCount() == 2) {
               if (panel.rdp != null) {
                  SiteProperties site = panel.siteTree.getSelectedSite();
                  if (site != null) {
                     AwsContext fol = AwsContext.create();
                     fol.setSite(site);
                     // The directory is opened at the site's remote path.
                     AccountConfig p = AccountConfig.create(fol, fol.remotePath);
                     panel.rdp.enterDirectory(p, false);
                  }
               }
            }
         }
         public final void mouseEntered(MouseEvent e) { }
         public final void mouseExited(MouseEvent e) { }
         public final void mousePressed(MouseEvent e) { }
         public final void mouseReleased(MouseEvent e) { }
      };
      this.siteTree.tree.addMouseListener(ml);
   }

   /**
    * Leaves the button text-only; it must run after setAction, which sets the button's text and
    * icon from the action.
    */
   private static void setButtonLabel(JButton button, String label) {
      button.setIcon(null);
      button.setText(label);
   }
}
