/*
 * Builds a three-row form for access-logging settings: a check box on top, then a target combo and
 * a prefix field, each with a label. The constructor lays the rows out with GridBagLayout, reads
 * label text from the strings bundle and fills the combo from the given targets. Either
 * setLogSettings or setLogConfig loads values into the controls, and each ends with the check box
 * state deciding whether the lower rows are shown.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jets3t.service.model.StorageBucketLoggingStatus;

public final class AccessLogPanel extends JPanel {

   /**
    * Text put in the prefix field whenever the loaded settings carry none, for example a null
    * config or a config whose log file prefix is null.
    */
   public final static String LOGGING_PREFIX = "logs/";

   /**
    * Item the target combo is set to when no target is known; only stored by the constructor, so
    * it takes effect on the next loader call.
    */
   String defaultPrefix = null;
   AwsContext profile  = null;

   JCheckBox accessLogCheckBox = new JCheckBox();
   private JLabel logToLabel = new JLabel();
   JComboBox logTargetCombo = new JComboBox();
   private JLabel prefixLabel = new JLabel();
   JTextField prefixField = new JTextField();

   /**
    * A null targets array leaves the combo empty; otherwise items are added in array order.
    */
   public AccessLogPanel(AwsContext profile, String checkBoxText, String[] targets,
                         String defaultPrefix) {
      final AccessLogPanel panel = this;
      this.setLayout(new GridBagLayout());

      this.accessLogCheckBox.setText("Access Loggging");
      // The listener reads the box after the click, so ticking shows the rows and unticking hides
      // them.
      this.accessLogCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            panel.setLogFieldsVisible(panel.accessLogCheckBox.isSelected());
         }
      });
      GridBagConstraints c;
      c = new GridBagConstraints();
      c.gridwidth = 2;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(2, 3, 6, 3);
      this.add(this.accessLogCheckBox, c);

      // ResourceBundle throws MissingResourceException if the bundle or a key below is missing,
      // which aborts construction.
      ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");

      this.logToLabel.setText(bundle.getString("Log_to"));
      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 1;
      c.anchor = GridBagConstraints.EAST;
      c.insets = new Insets(3, 3, 3, 3);
      this.add(this.logToLabel, c);
      this.logTargetCombo.setPreferredSize(new Dimension(300, 22));
      c = new GridBagConstraints();
      c.gridx = 1;
      c.gridy = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(3, 3, 3, 3);
      this.add(this.logTargetCombo, c);
      this.prefixLabel.setText(bundle.getString("Prefix"));
      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 2;
      c.anchor = GridBagConstraints.EAST;
      c.insets = new Insets(3, 3, 3, 3);
      this.add(this.prefixLabel, c);
      this.prefixField.setMaximumSize(new Dimension(200, 28));
      this.prefixField.setPreferredSize(new Dimension(11, 22));
      c = new GridBagConstraints();
      c.gridx = 1;
      c.gridy = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(3, 3, 3, 3);
      this.add(this.prefixField, c);

      this.profile = profile;
      this.accessLogCheckBox.setText(checkBoxText);
      this.defaultPrefix = defaultPrefix;
      if (targets != null) {
         for (int i = 0; i < targets.length; i++) {
            this.logTargetCombo.addItem(targets[i]);
         }
      }
   }

   /**
    * A null setting resets the controls: box cleared, combo set to defaultPrefix, prefix field set
    * to LOGGING_PREFIX; in both branches visibility then follows the box.
    */
   public final void setLogSettings(LogSettings setting) {
      if (setting != null) {
         this.accessLogCheckBox.setSelected(setting.enabled);
         // In this non-editable combo, a value that is not among the items is ignored and the
         // previous selection stays.
         this.logTargetCombo.setSelectedItem(setting.getTarget());
         this.prefixField.setText(setting.prefix);
      } else {
         this.accessLogCheckBox.setSelected(false);
         this.logTargetCombo.setSelectedItem(this.defaultPrefix);
         this.prefixField.setText(LOGGING_PREFIX);
      }
      this.setLogFieldsVisible(this.accessLogCheckBox.isSelected());
   }

   /**
    * The disabled and null branches hide the rows; an enabled config ticks the box and shows the
    * rows.
    */
   public final void setLogConfig(StorageBucketLoggingStatus config) {
      if (config != null) {
         if (config.isLoggingEnabled()) {
            this.accessLogCheckBox.setSelected(true);
            this.setLogFieldsVisible(true);
         } else {
            this.accessLogCheckBox.setSelected(false);
            this.setLogFieldsVisible(false);
         }
         // Target and prefix fall back independently, so a config may supply one and default the
         // other.
         if (config.getTargetBucketName() != null) {
            this.logTargetCombo.setSelectedItem(config.getTargetBucketName());
         } else {
            this.logTargetCombo.setSelectedItem(this.defaultPrefix);
         }
         if (config.getLogfilePrefix() != null) {
            this.prefixField.setText(config.getLogfilePrefix());
         } else {
            this.prefixField.setText(LOGGING_PREFIX);
         }
      } else {
         this.accessLogCheckBox.setSelected(false);
         this.logTargetCombo.setSelectedItem(this.defaultPrefix);
         this.prefixField.setText(LOGGING_PREFIX);
         this.setLogFieldsVisible(false);
      }
   }

   /**
    * Only the label and field rows are hidden, never the check box, so logging can always be
    * switched back on.
    */
   private void setLogFieldsVisible(boolean visible) {
      this.logTargetCombo.setVisible(visible);
      this.prefixField.setVisible(visible);
      this.logToLabel.setVisible(visible);
      this.prefixLabel.setVisible(visible);
   }
}
