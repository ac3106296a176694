/*
 * Modal Swing dialog that edits one CacheBehavior object in place: the constructor copies the
 * behavior's path pattern, origin id, viewer protocol policy, minimum TTL, query-string flag and
 * trusted signers into the widgets built by initComponents. The OK listener writes every widget
 * back into that same object and sets confirmed before disposing. Cancel and the window close
 * button dispose without touching the object, so confirmed stays false. The "self" signer is kept
 * out of the signer list and is represented only by the addSelf check box.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * <p>
 * Dialog for editing cache behavior setting
 * </p>
 * 
 */
public final class CacheBehaviorDialog extends JDialog {
	/**
	 * Caller-supplied object that the OK button mutates directly; no copy is taken, so the caller
	 * sees changes only after OK.
	 */
	CacheBehavior behavior; // updated by this dialog

	/**
	 * When true, the path pattern is shown as a fixed read-only label and OK never overwrites
	 * behavior.pathPattern.
	 */
	private boolean defaultBehavior; // check if this is default cache behavior
										// setting or not

	private List<Origin> origins;

	/**
	 * Set to true only by the OK listener. Because the dialog is modal, code that shows it regains
	 * control after dispose and can read this flag to tell OK from Cancel.
	 */
	boolean confirmed = false;
	/**
	 * Initialized with the field declarations, which run before initComponents, so that method can
	 * add the three radio buttons to one group that keeps only one of them selected.
	 */
	private ButtonGroup protocolGroup = new ButtonGroup();
	private JButton addButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton okButton;
	private JButton removeButton;
	private JCheckBox forwardQueryString;
	private JCheckBox addSelf;
	private JComboBox originCombo;
	private JLabel minTtlLabel;
	private JLabel originLabel;
	private JLabel pathPatternLabel;
	private JLabel cacheBehaviorLabel;
	private JLabel protocolLabel;
	/**
	 * Holds only the additional signer account strings, never "self", and is backed by a
	 * DefaultListModel that the listeners cast to.
	 */
	private JList signerList;
	private HintTextArea hintArea;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel behaviorPanel;
	private JPanel cachePanel;
	private JPanel signersPanel;
	private JRadioButton redirectRadio;
	private JRadioButton allowAllRadio;
	private JRadioButton httpsOnlyRadio;
	private JScrollPane signersScroll;
	private JSeparator separator;
	private JSpinner minTtlSpinner;
	private JTextField pathPatternField;

	/**
	 * Creates the cache behavior dialog
	 * 
	 * @param mainFrame
	 *            The parent dialog
	 * @param cacheBehavior
	 *            Input cache behavior setting
	 * @param defaultBehavior
	 *            Whether this is a default cache behavior
	 * @param origins
	 *            Origins offered in the origin list
	 */
	public CacheBehaviorDialog(final DistributionDialog mainFrame,
			CacheBehavior cacheBehavior, boolean defaultBehavior,
			List<Origin> origins) {
		// The third argument makes the dialog modal.
		super(mainFrame, Messages.get("Cache Behavior"), true);

		this.behavior = cacheBehavior;
		this.defaultBehavior = defaultBehavior;
		this.origins = origins;

		// The widgets must exist before the constructor fills them from the behavior below.
		initComponents();

		pack();
		// The constructor calls pack and then setSize, so the window ends up 600 by 600 whatever
		// size pack chose.
		if (defaultBehavior) {
			pathPatternField.setEditable(false);
			pathPatternField.setText(Messages.get("Default") + " (*)");
		} else {
			pathPatternField.setText(behavior.pathPattern);
			// The hint tooltip is set only for a new, empty non-default pattern.
			if (pathPatternField.getText().equals(""))
				pathPatternField.setToolTipText("For example, /images/*");
		}

		// Combo items are the origin id strings, in list order. Swing's default combo model
		// selects the first item added, so the first origin is preselected.
		for (int i = 0; i < origins.size(); i++) {
			Origin ori = origins.get(i);
			originCombo.addItem(ori.id);
		}
		// If originId is not among the added ids, a non-editable JComboBox ignores setSelectedItem
		// and keeps the first origin.
		if (behavior.originId != null)
			originCombo.setSelectedItem(behavior.originId);

		// If the policy matches none of the three values, for example null, the Allow All default
		// from initComponents stays selected.
		if (behavior.viewerProtocolPolicy == CacheBehavior.ViewerProtocolPolicy.ALLOW_ALL)
			allowAllRadio.setSelected(true);
		else if (behavior.viewerProtocolPolicy == CacheBehavior.ViewerProtocolPolicy.HTTPS_ONLY)
			httpsOnlyRadio.setSelected(true);
		else if (behavior.viewerProtocolPolicy == CacheBehavior.ViewerProtocolPolicy.REDIRECT_TO_HTTPS)
			redirectRadio.setSelected(true);

		// The Long is narrowed to an Integer because the spinner model holds Integers; for example
		// 3600L shows as 3600.
		if (behavior.minTtl != null)
			minTtlSpinner.setValue(new Integer(behavior.minTtl.intValue()));

		forwardQueryString.setSelected(behavior.forwardQueryString);

		// Overrides the checked default from initComponents: the box is checked only when the
		// behavior both has itself as a signer and is private.
		addSelf.setSelected(false);
		if (behavior.isSelfSigner()) {
			if (behavior.isPrivate())
				addSelf.setSelected(true);
		}

		if (behavior.trustedSigners != null
				&& behavior.trustedSigners.length > 0) {
			DefaultListModel model = (DefaultListModel) signerList
					.getModel();
			for (int i = 0; i < behavior.trustedSigners.length; i++) {
				// "self" is filtered out because the check box stands for it; OK adds it back in
				// front when the box is checked.
				if (!"self".equals(behavior.trustedSigners[i]))
					model.addElement(behavior.trustedSigners[i]);
			}
		}

		// Overrides the size computed by pack.
		setSize(600, 600);
		DialogHelper.positionWindow(mainFrame, this);
	}

	/**
	 * Builds the widgets and lays them out. The center panel uses a GridBagLayout with row 0 for
	 * the path pattern, row 1 for the origin, row 2 for the three protocol radios in columns 1 to
	 * 3, row 3 for the minimum TTL and row 4 for the query-string box. The hint text sits above it
	 * and the signer panel below. Widgets are added out of row order, but explicit gridx and gridy
	 * fix their places.
	 */
	private void initComponents() {
		mainPanel = new JPanel();

		behaviorPanel = new JPanel();
		pathPatternLabel = new JLabel();
		pathPatternField = new JTextField();
		originLabel = new JLabel();
		originCombo = new JComboBox();
		protocolLabel = new JLabel();
		allowAllRadio = new JRadioButton();
		httpsOnlyRadio = new JRadioButton();
		forwardQueryString = new JCheckBox();
		minTtlLabel = new JLabel();
		minTtlSpinner = new JSpinner();
		redirectRadio = new JRadioButton();
		cachePanel = new JPanel();
		cacheBehaviorLabel = new JLabel();
		hintArea = new HintTextArea();

		separator = new JSeparator();
		signersPanel = new JPanel();
		addButton = new JButton();
		removeButton = new JButton();
		signersScroll = new JScrollPane();
		signerList = new JList();
		addSelf = new JCheckBox();

		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10,
				10, 10));
		mainPanel.setLayout(new BorderLayout());

		behaviorPanel.setLayout(new GridBagLayout());

		// getString throws MissingResourceException if a key is missing from this bundle.
		ResourceBundle bundle = ResourceBundle
				.getBundle("resources/bundle/strings");
		pathPatternLabel.setText(bundle.getString("Path_Pattern"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		behaviorPanel.add(pathPatternLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		behaviorPanel.add(pathPatternField, gridBagConstraints);

		originLabel.setText(bundle.getString("Origin"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		behaviorPanel.add(originLabel, gridBagConstraints);

		// Minimum, maximum and preferred size are all set, pinning the combo at 400 by 27 whatever
		// the origin ids are.
		originCombo.setMaximumSize(new Dimension(400, 27));
		originCombo.setMinimumSize(new Dimension(400, 27));
		originCombo.setPreferredSize(new Dimension(400, 27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		behaviorPanel.add(originCombo, gridBagConstraints);

		protocolLabel.setText(bundle.getString("Viewer_Protocol_Policy"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		behaviorPanel.add(protocolLabel, gridBagConstraints);

		protocolGroup.add(allowAllRadio);
		// Default selection, which the constructor replaces when the behavior names a known
		// policy.
		allowAllRadio.setSelected(true);
		allowAllRadio.setText(bundle.getString("Allow_All"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		behaviorPanel.add(allowAllRadio, gridBagConstraints);

		protocolGroup.add(httpsOnlyRadio);
		httpsOnlyRadio.setText(bundle.getString("HTTPS_Only"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		behaviorPanel.add(httpsOnlyRadio, gridBagConstraints);

		forwardQueryString.setText(bundle.getString("Forward_Query_String"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		behaviorPanel.add(forwardQueryString, gridBagConstraints);

		minTtlLabel.setText(bundle.getString("Min_TTL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		behaviorPanel.add(minTtlLabel, gridBagConstraints);

		// Initial 0, minimum 0, no upper bound, step 1; the values are Integers, which the OK
		// listener relies on when it casts.
		minTtlSpinner.setModel(new SpinnerNumberModel(Integer
				.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
		minTtlSpinner.setPreferredSize(new Dimension(80, 28));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		behaviorPanel.add(minTtlSpinner, gridBagConstraints);

		protocolGroup.add(redirectRadio);
		redirectRadio.setText(bundle.getString("Redirect_to_HTTPS"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		behaviorPanel.add(redirectRadio, gridBagConstraints);

		mainPanel.add(behaviorPanel, BorderLayout.CENTER);

		cachePanel.setLayout(new BorderLayout());

		cacheBehaviorLabel.setText(bundle.getString("Cache_Behavior"));
		cachePanel.add(cacheBehaviorLabel, BorderLayout.NORTH);

		hintArea.setColumns(20);
		hintArea.setRows(5);
		hintArea
				.setText(bundle
						.getString("You_can_use_the_following_wildcard_characters_in_your_path_pattern"));
		cachePanel.add(hintArea, BorderLayout.CENTER);

		cachePanel.add(separator, BorderLayout.SOUTH);

		mainPanel.add(cachePanel, BorderLayout.NORTH);

		signersPanel
				.setBorder(BorderFactory.createTitledBorder(Messages
						.get("Private Distribution")
						+ " - "
						+ Messages.get("Trusted Signers")));
		signersPanel.setPreferredSize(new Dimension(390, 200));
		signersPanel.setLayout(new GridBagLayout());

		addButton.setText("+");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DefaultListModel bListModel = (DefaultListModel) signerList
						.getModel();
				// The cap counts only the accounts in the list. "self" is never stored there, so
				// five entries plus the checked box give six signers. Clicking + with five
				// accounts shows the message and adds nothing.
				if (bListModel.getSize() >= 5) {
					DialogHelper
							.showMessageDialog(CacheBehaviorDialog.this, Messages
									.get("You can add up to 5 trust signers other than you"),
									Messages.get("Message"),
									JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				String str = DialogHelper
						.showInputDialogWithType(
								CacheBehaviorDialog.this,
								Messages.get("Trust Signer's Account Number (e.g., XXXX-XXXX-XXXX)"),
								Messages.get("Add Trust Signer"),
								JOptionPane.QUESTION_MESSAGE);
				// A null result, meaning the input was cancelled, adds nothing; any returned
				// string is added as typed, duplicates included.
				if (str != null) {
					bListModel.addElement(str);
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 6, 3, 6);
		signersPanel.add(addButton, gridBagConstraints);

		removeButton.setText("-");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedIndex returns -1 with no selection, so the click then does nothing.
				if (signerList.getSelectedIndex() >= 0) {
					DefaultListModel bListModel = (DefaultListModel) signerList
							.getModel();
					bListModel.remove(signerList.getSelectedIndex());
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		signersPanel.add(removeButton, gridBagConstraints);

		signersScroll.setPreferredSize(new Dimension(350, 82));

		signerList.setModel(new DefaultListModel());
		signerList.setVisibleRowCount(5);
		signersScroll.setViewportView(signerList);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 6, 6, 6);
		signersPanel.add(signersScroll, gridBagConstraints);

		// Checked by default here, but the constructor always sets it again from the behavior.
		addSelf.setSelected(true);
		addSelf.setText(bundle.getString("Add_Myself_as_a_Trusted_Signer"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(6, 6, 3, 6);
		signersPanel.add(addSelf, gridBagConstraints);

		mainPanel.add(signersPanel, BorderLayout.PAGE_END);

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		okButton.setText(bundle.getString("ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// For the default behavior the field holds the localized default label, which must
				// not be stored as a pattern.
				if (!defaultBehavior) {
					behavior.pathPattern = pathPatternField.getText();
				}

				// The combo is filled with origin ids.
				Object selectedOrigin = originCombo.getSelectedItem();
				// The selection is null only when the combo is empty; originId then keeps its
				// previous value.
				if (selectedOrigin != null)
					behavior.originId = selectedOrigin.toString();

				// Exactly one radio is selected through the group, so when neither of the first
				// two is selected the policy becomes redirect.
				if (allowAllRadio.isSelected())
					behavior.viewerProtocolPolicy = CacheBehavior.ViewerProtocolPolicy.ALLOW_ALL;
				else{
					if (httpsOnlyRadio.isSelected())
						behavior.viewerProtocolPolicy = CacheBehavior.ViewerProtocolPolicy.HTTPS_ONLY;
					else
						behavior.viewerProtocolPolicy = CacheBehavior.ViewerProtocolPolicy.REDIRECT_TO_HTTPS;
				}

				// The spinner's Integer is widened to Long; for example 300 becomes 300L.
				behavior.minTtl = new Long(
						((Integer) minTtlSpinner.getValue()).intValue());
				behavior.forwardQueryString = forwardQueryString.isSelected();

				// combine
				List<String> postSignerList = new ArrayList<String>();
				// The result has "self" first, then the accounts in list order. With the box
				// checked and the list holding A and B, it is {"self", "A", "B"}; with the box
				// unchecked and the list empty, it is an empty array rather than null.
				if (addSelf.isSelected()) {
					postSignerList.add("self");
				}
				DefaultListModel model = (DefaultListModel) signerList
						.getModel();
				for (int i = 0; i < model.getSize(); i++) {
					postSignerList.add(model.get(i).toString());
				}

				String[] signerArray = new String[postSignerList.size()];
				behavior.trustedSigners = postSignerList.toArray(signerArray);

				// Set before dispose so the flag is already true when the modal show call returns.
				confirmed = true;
				CacheBehaviorDialog.this.dispose();
			}
		});
		buttonPanel.add(okButton);

		cancelButton.setText(bundle.getString("cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Leaves behavior and confirmed unchanged.
				CacheBehaviorDialog.this.dispose();
			}
		});
		buttonPanel.add(cancelButton);

		helpButton.setText(bundle.getString("help"));
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes a fixed help page address to BrowserLauncher and leaves the dialog open.
				BrowserLauncher
						.openUrl("http://help.example/2013/06/how-to-manage-cloudfront-distribution.html");
			}
		});
		buttonPanel.add(helpButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
}
