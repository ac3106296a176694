/*
 * Builds the transfer area. A bottom tabbed pane holds one text pane per tab: a main log tab and,
 * after refreshTabs, one tab per worker thread. A left panel holds the queue view and a
 * thread-line column. With the threadSplit preference, both sit in a split pane whose divider
 * keeps its proportion when the panel resizes; otherwise only the left panel is added. The
 * constructor registers the panes and panels in AppContext. refreshTabs adds tabs when the thread
 * count grows and hands the text panes to the queue controller's workers.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides a GUI for the transfer tabs.
 */
public class ThreadTabPanel extends JPanel {

  private static Log log = LogFactory.getLog(ThreadTabPanel.class);

  /**
   * Size passed to every ColorIcon on a thread tab.
   */
  public static final int TAB_ICON_SIZE = 9;

  private ThreadLinePanel threadList = null;
  private BorderLayout layout = new BorderLayout();

  public QueuePanel threadView = null;
  private JTextPane textPane = null;
  private JScrollPane scrollPane = null;
  private JTabbedPane tabbedPane = null;

  private JPanel leftPanel = null;
  public JSplitPane splitPane = new JSplitPane();

  /**
   * Pane i belongs to tab i wherever that tab exists. The constructor creates more panes than
   * tabs, and refreshTabs later wraps the extra ones.
   */
  List<JTextPane> textPanes = new ArrayList<>();

  private JFrame frame = null;

  public ThreadTabPanel(JFrame frame) {
    this.frame = frame;

    try {
      setLayout(this.layout);
      AppUtils.styleSplitPane(this.splitPane);

      this.tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
      this.tabbedPane.setBorder(null);
      this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      this.tabbedPane.addMouseListener(new TabMouseListener(this.tabbedPane));

      // Creates threadCount+1 panes, but only pane 0 is wrapped and added as a tab. For example, 3
      // threads give 4 panes and 1 tab.
      for (int i = 0; i < Preferences.getInstance().getThreadCount() + 1; i++) {

        this.textPane = new JTextPane();
        this.textPanes.add(this.textPane);
        AppContext.getInstance().configurePane(this.textPane, true);

        this.textPane.setBorder(null);

        if (i == 0) {
          this.scrollPane = new JScrollPane();
          this.scrollPane.setBorder(null);

          this.scrollPane.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());
          this.textPane.setBackground(Preferences.getInstance().getBackgroundColor());

          this.scrollPane.getViewport().add(this.textPane, null);
          this.scrollPane.setBorder(null);

          this.tabbedPane.add(this.scrollPane);

          // The first pane is both the log pane and the initial active pane. setTitleBundled needs
          // tab 0, which exists only from this point.
          AppContext.getInstance().logTextPane = this.textPane;
          setTitleBundled(false);

          AppContext.getInstance().activePane = this.textPane;
        }

      }

      this.tabbedPane.addChangeListener(new ChangeListener() {

        @Override
        public final void stateChanged(ChangeEvent e) {
          JTabbedPane tabs = (JTabbedPane) e.getSource();
          // The active pane follows the selected tab by index in textPanes.
          AppContext.getInstance().activePane = textPanes.get(tabs.getSelectedIndex());
        }
      });

      this.threadList = new ThreadLinePanel();
      AppContext.getInstance().rowLabels = this.threadList;

      this.threadView = new QueuePanel(this.frame);
      AppContext.getInstance().queuePanel = this.threadView;
      AppContext.getInstance().queueModel = this.threadView.queueModel;
      AppContext.getInstance().threadPanel = this;

      this.leftPanel = new JPanel(new BorderLayout());
      this.leftPanel.add(this.threadView, BorderLayout.CENTER);
      JPanel sidePanel = new JPanel(new BorderLayout());

      JButton btn = new JButton(AppContext.getInstance().mainContainer.showThreadWorkersAction);
      btn.setText("T");
      btn.setToolTipText("Thread Worders Information");
      AppUtils.styleButton(btn);
      sidePanel.add(btn, BorderLayout.NORTH);
      sidePanel.add(this.threadList, BorderLayout.CENTER);
      this.leftPanel.add(sidePanel, BorderLayout.EAST);

      // Without threadSplit the tabbed pane is never added to this panel.
      if (Preferences.getInstance().threadSplit) {
        setSplitSide(Preferences.getInstance().queueSide);
        add(this.splitPane, BorderLayout.CENTER);
      } else {
        add(this.leftPanel, BorderLayout.CENTER);
      }

      addComponentListener(new ComponentListener() {
        public final void componentResized(ComponentEvent event) {
          // The first resize only records the width, because no earlier width exists to scale
          // from.
          if (lastWidth == 0) {
            ThreadTabPanel.this.lastWidth = ThreadTabPanel.this.getWidth();
            return;
          }

          int div = ThreadTabPanel.this.splitPane.getDividerLocation();
          // Keeps the divider at the same fraction of the width. For example, a divider at 300 of
          // 600 gives r = 0.5, so a new width of 800 puts it at 400.
          double r = (double) div / ThreadTabPanel.this.lastWidth;
          ThreadTabPanel.this.lastWidth = ThreadTabPanel.this.getWidth();

          div = (int) (ThreadTabPanel.this.lastWidth * r);
          ThreadTabPanel.this.splitPane.setDividerLocation(div);
        }

        public final void componentMoved(ComponentEvent event) {
        }

        public final void componentShown(ComponentEvent event) {
        }

        public final void componentHidden(ComponentEvent event) {
        }
      });
    } catch (Exception ex) {
      log.error(ex.getMessage(), ex);
    }
  }

  public final void setPanelVisible(boolean visible) {
    this.leftPanel.setVisible(visible);
    updateSplitLayout();
  }

  public final void setTabsVisible(boolean visible) {
    this.tabbedPane.setVisible(visible);
    updateSplitLayout();
  }

  private void updateSplitLayout() {
    // The divider is hidden (size 0) whenever split mode is off or the split is not visible.
    if (!Preferences.getInstance().threadSplit || !Preferences.getInstance().threadSplitVisible) {
      this.splitPane.setDividerSize(0);
      return;
    }

    AppUtils.styleSplitPane(this.splitPane);
    int div = WindowState.getInstance().threadDivider;
    // A saved divider within 20 pixels of either frame edge is reset to the middle. For example,
    // 990 in a frame 1000 wide becomes 500.
    if (this.frame.getWidth() - div <= 20 || div <= 20) {
      div = this.frame.getWidth() / 2;
    }
    this.splitPane.setDividerLocation(div);
  }

  int lastWidth;

  protected final class TabMouseListener extends MouseAdapter {

    private JTabbedPane tabs = null;

    private boolean popupArmed = false;

    public TabMouseListener(JTabbedPane tabs) {
      this.tabs = tabs;
    }

    public final void mousePressed(MouseEvent e) {
      e.isPopupTrigger();
    }

    public final void mouseReleased(MouseEvent e) {
      e.isPopupTrigger();
    }
  }

  public final void setSplitSide(int side) {
    // Both components are removed first, so re-adding them does not leave a stale pair in the
    // split pane.
    this.splitPane.remove(this.tabbedPane);
    this.splitPane.remove(this.leftPanel);

    // Side 2 puts the tabs on the right and the queue panel on the left; any other value mirrors
    // this.
    if (side == 2) {
      this.splitPane.add(this.tabbedPane, "right");
      this.splitPane.add(this.leftPanel, "left");
    } else {
      this.splitPane.add(this.tabbedPane, "left");
      this.splitPane.add(this.leftPanel, "right");
    }

    this.splitPane.setBorder(null);

    int div = WindowState.getInstance().threadDivider;
    // With no saved divider it uses half the split pane's current width, which is 0 before the
    // first layout.
    if (div == 0) {
      div = this.splitPane.getWidth() / 2;
    }

    this.splitPane.setDividerLocation(div);
  }

  public final void refreshTabs() {
    int newCount = Preferences.getInstance().getThreadCount();

    // Tab 0 is the main tab, so count - 1 is the number of thread tabs currently shown.
    int count = this.tabbedPane.getTabCount();
    int pCount = this.textPanes.size();

    // Lowering the thread count only logs; no tab or pane is removed.
    if (newCount < count - 1) {
      if (newCount <= 0) {
        log.error("Too few threads");
      } else {
        log.debug("The thread number is reduced.");
      }
    } else if (newCount > count - 1) {
      // Creates panes only when the list has fewer than newCount+1, which the constructor's extra
      // panes may already cover.
      for (int i = pCount; i < newCount + 1; i++) {
        this.textPane = new JTextPane();
        this.textPanes.add(this.textPane);
        AppContext.getInstance().configurePane(this.textPane, true);

        this.textPane.setBorder(null);
      }

      // Adds a tab for each index from count to newCount. For example, with 1 tab and 3 threads,
      // tabs 1 to 3 are titled Thread 1 to Thread 3.
      for (int i = count; i < newCount + 1; i++) {
        this.scrollPane = new JScrollPane();
        this.scrollPane.setBorder(null);

        JTextPane textPane = this.textPanes.get(i);

        this.scrollPane.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());
        textPane.setBackground(Preferences.getInstance().getBackgroundColor());

        this.scrollPane.getViewport().add(textPane, null);
        this.scrollPane.setBorder(null);

        this.tabbedPane.add(Messages.get("Thread") + " " + i, this.scrollPane);
        this.tabbedPane.setIconAt(i, new ColorIcon(Preferences.getInstance().getThreadColor(i - 1), TAB_ICON_SIZE));
      }
    }

    // Tab i shows the colour of thread i-1, since tab 0 is the main tab.
    for (int i = 1; i < newCount + 1; i++) {
      this.tabbedPane.setIconAt(i, new ColorIcon(Preferences.getInstance().getThreadColor(i - 1), TAB_ICON_SIZE));
    }

    // Clears the icons on tabs beyond the current thread count, because reducing the count leaves
    // those tabs in place.
    for (int i = newCount + 1; i < this.tabbedPane.getTabCount(); i++) {
      this.tabbedPane.setIconAt(i, null);
    }

    if (AppContext.getInstance().queuePanel != null) {
      // Workers are resized with the new count and the whole pane list.
      AppContext.getInstance().queuePanel.queueController.resizeWorkers(Preferences.getInstance().getThreadCount(), this.textPanes);
    }
  }

  public final void setTitleBundled(boolean b) {
    if (b) {
      // When bundled, the main tab's title and tooltip note that it shares its output with thread
      // 1; otherwise it reverts to the plain Main title with no tooltip.
      this.tabbedPane.setTitleAt(0, ResourceBundle.getBundle("resources/bundle/strings").getString("Main") + " [" + ResourceBundle.getBundle("resources/bundle/strings").getString("Thread") + " 1]");
      setTabTooltip(0, ResourceBundle.getBundle("resources/bundle/strings").getString("Bundled_with") + " " + ResourceBundle.getBundle("resources/bundle/strings").getString("Thread") + " 1");
    } else {
      this.tabbedPane.setTitleAt(0, ResourceBundle.getBundle("resources/bundle/strings").getString("Main"));
      setTabTooltip(0, "");
    }
    this.tabbedPane.invalidate();
  }

  public final void setTabTooltip(int index, String tooltip) {
    // Indexes past the last tab are ignored instead of throwing.
    if (index < this.tabbedPane.getTabCount()) {
      this.tabbedPane.setToolTipTextAt(index, tooltip);
    }
  }
}
