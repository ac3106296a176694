/*
 * Drives a FileBrowserPanel over a fresh temporary folder the way a user would: listing, sorting,
 * filtering, activation by a press, the command line, SFV files, Search Files, a rename clash and
 * opening a tar archive. Each pane is built on the event thread, and listed() polls its model
 * until the expected names appear. The AppContext singleton is shared with the whole program, so
 * open() swaps in a mock MainContainer that restore() puts back after every test, and tests that
 * touch the tabs or the log pane restore them in finally. Tests that need real windows are skipped
 * on a headless display.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;
import static org.mockito.Mockito.mock;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalrinex.ui.MainContainer;

/** The local pane lists, sorts and filters a folder through its FileListModel; SFV files. */
public class LocalPaneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileBrowserPanel pane;
    /**
     * JUnit builds a new instance for each test, so this holds the container as it was before the
     * current test; restore() puts it back after open() replaced it.
     */
    private final MainContainer previous = AppContext.getInstance().mainContainer;

    @After
    public void restore() {
        AppContext.getInstance().mainContainer = previous;
    }

    /**
     * Creates work/ with the subfolders zeta and alpha, plus one file per name and content pair;
     * folder("a.txt", "a") adds a one-byte a.txt. Arguments must come in pairs or files[i + 1]
     * overruns, and TemporaryFolder refuses an existing folder name, so this can run only once per
     * test.
     */
    private File folder(String... files) throws Exception {
        File dir = tmp.newFolder("work");
        new File(dir, "zeta").mkdir();
        new File(dir, "alpha").mkdir();
        for (int i = 0; i < files.length; i += 2) {
            // The contents are plain ASCII, so each file's byte count equals its character count,
            // which the size sort below relies on.
            Files.write(new File(dir, files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
        }
        return dir;
    }

    /**
     * Puts a mock MainContainer with a mock commandBar in place (a mock's fields start null) and
     * builds the pane on the event thread; invokeAndWait returns only once pane is assigned.
     * Callers read the listing through listed(), which waits for it.
     */
    private void open(final File dir) throws Exception {
        MainContainer container = mock(MainContainer.class);
        container.commandBar = mock(CommandPanel.class);
        AppContext.getInstance().mainContainer = container;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                pane = new FileBrowserPanel(AppContext.getInstance().mainContainer, FileEntry.fromFile(dir),
                        new SortRequest(0, true), true);
            }
        });
    }

    /** The names the model shows, once they equal expected or after 5 s. */
    private List<String> listed(List<String> expected) throws Exception {
        // Each round copies the model on the event thread, so the read does not race with changes
        // made there; 100 rounds 50 ms apart give about 5 s. On timeout the last copy is returned,
        // so the caller's assertEquals prints what the pane really shows.
        final List<String> names = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    names.clear();
                    for (int r = 0; r < pane.directoryModel.getSize(); r++) {
                        names.add(((FileEntry) pane.directoryModel.getElementAt(r)).getName());
                    }
                }
            });
            if (names.equals(expected)) {
                break;
            }
            Thread.sleep(50);
        }
        return names;
    }

    @Test
    public void listsSortsAndFiltersAFolder() throws Exception {
        // b.txt, a.txt and c.log hold 30, 10 and 20 bytes, which fixes the order of the size sort
        // below.
        open(folder("b.txt", "thirty bytes of text, thirty b", "a.txt", "ten bytes!", "c.log", "twenty bytes of text"));
        // Folders come first, then files, each group by name ascending.
        List<String> byName = Arrays.asList("alpha", "zeta", "a.txt", "b.txt", "c.log");
        assertEquals(byName, listed(byName));
        // The table has one more row than the model: row 0 has no entry at column 0, so table row
        // r + 1 is model row r, and alpha sits at table row 1.
        assertNull(pane.table.getValueAt(0, 0));
        assertEquals("alpha", ((FileEntry) pane.table.getValueAt(1, 0)).getName());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((ParentDirTableModel) pane.table.getModel()).applySort(1, false);
            }
        });
        // Column 1 sorted descending reverses both groups: folders stay first as zeta, alpha, and
        // the files go 30, 20, 10 bytes as b.txt, c.log, a.txt.
        List<String> bySizeDown = Arrays.asList("zeta", "alpha", "b.txt", "c.log", "a.txt");
        assertEquals(bySizeDown, listed(bySizeDown));

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                pane.setFilterText(".TXT");
            }
        });
        // The upper-case filter still keeps a.txt and b.txt, so matching ignores case; the folders
        // and c.log drop out and the size order stays.
        List<String> filtered = Arrays.asList("b.txt", "a.txt");
        assertEquals(filtered, listed(filtered));
    }

    /** A press in a pane makes it the active one, so its Transfer goes to the other pane. */
    @Test
    public void aPressMakesThePaneActive() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        open(folder());
        // The active tab is program-wide, so it is saved here and put back in finally.
        BaseFileBrowser before = AppContext.getInstance().activeTab;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // A press at (5, 5) with click count 1 is dispatched straight to the table;
                    // its listeners run inside dispatchEvent on the event thread, so activeTab is
                    // already updated when the check below runs.
                    pane.table.dispatchEvent(new java.awt.event.MouseEvent(pane.table,
                            java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
                }
            });
            assertEquals(pane, AppContext.getInstance().activeTab);
        } finally {
            AppContext.getInstance().setActiveTab(before);
        }
    }

    /** After the right pane changed folder last, a click in the left pane runs a command there. */
    @Test
    public void theCommandLineRunsInTheClickedLocalPane() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // sub lies inside right, so a command run in the right pane would leave its file in sub
        // instead of left.
        final File left = tmp.newFolder("left"), right = tmp.newFolder("right"), sub = new File(right, "sub");
        sub.mkdir();
        final AppContext app = AppContext.getInstance();
        // Saved in this index order and restored from it in finally.
        final Object[] before = { app.activeTab, app.leftTab, app.rightTab, app.logTextPane };
        final MainContainer container = mock(MainContainer.class);
        app.mainContainer = container;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Unlike open(), the command bar here is a real CommandPanel built on the
                    // event thread, so its label and text field exist and can be used.
                    container.commandBar = new CommandPanel();
                    app.logTextPane = new javax.swing.JTextPane();
                    pane = new FileBrowserPanel(container, FileEntry.fromFile(left), new SortRequest(0, true), true);
                    app.leftTab = pane;
                    app.rightTab = new FileBrowserPanel(container, FileEntry.fromFile(right), new SortRequest(0, true), false);
                    // Making the right pane active and moving it into sub makes it the pane that
                    // changed folder last; the press on the left pane must still win.
                    app.setActiveTab(app.rightTab);
                    ((FileBrowserPanel) app.rightTab).setCurrentDirectory(FileEntry.fromFile(sub));
                    pane.table.dispatchEvent(new java.awt.event.MouseEvent(pane.table,
                            java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
                    // These assertions run on the event thread; a failure comes out of
                    // invokeAndWait as an InvocationTargetException and fails the test. The label
                    // must show the left path followed by ">", and postActionEvent fires the
                    // field's action listeners as Enter would.
                    for (Component c : container.commandBar.getComponents()) {
                        if (c instanceof javax.swing.JLabel) {
                            assertEquals(pane.getCurrentDirectory().getPath() + ">", ((javax.swing.JLabel) c).getText());
                        } else if (c instanceof javax.swing.JTextField) {
                            ((javax.swing.JTextField) c).setText("touch cmd-made.txt");
                            ((javax.swing.JTextField) c).postActionEvent();
                        }
                    }
                }
            });
            // The command's file may appear later, so it is awaited for up to 200 × 50 ms, about
            // 10 s.
            File made = new File(left, "cmd-made.txt");
            for (int i = 0; i < 200 && !made.exists(); i++) {
                Thread.sleep(50);
            }
            assertEquals(true, made.exists());
            // Nothing may be created in right/sub, the folder of the pane that changed last.
            assertEquals(false, new File(sub, "cmd-made.txt").exists());
        } finally {
            app.setActiveTab((BaseFileBrowser) before[0]);
            app.leftTab = (BaseFileBrowser) before[1];
            app.rightTab = (BaseFileBrowser) before[2];
            app.logTextPane = (javax.swing.JTextPane) before[3];
        }
    }

    @Test
    public void crcIsTheSfvChecksum() throws Exception {
        // Nine ASCII digits, so nine bytes.
        File f = tmp.newFile("nine");
        Files.write(f.toPath(), "123456789".getBytes("UTF-8"));
        ChecksumComputer crc = new CrcComputer();
        // With the format "hexup" the expected checksum text is eight upper-case hex digits; the
        // same value reappears for nine.txt in the SFV test below.
        crc.setFormat("hexup");
        crc.compute(FileEntry.fromFile(f), true);
        assertEquals("CBF43926", crc.getChecksum());
    }

    /**
     * Searches the component tree depth-first for the first JList and returns its last element as
     * text, or null when there is no JList; a non-null result from a subtree ends the search. The
     * list must hold at least one element, since index getSize() - 1 is read.
     */
    private static String lastLine(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JList) {
                JList list = (JList) child;
                return String.valueOf(list.getModel().getElementAt(list.getModel().getSize() - 1));
            }
            if (child instanceof Container) {
                String s = lastLine((Container) child);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void createsAndVerifiesAnSfvFile() throws Exception {
        // Verification shows a ProgressDialog whose summary is read from a real window, so a
        // display is needed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // nine.txt holds the same nine digits as the CRC test; other.txt holds a single byte.
        File dir = folder("nine.txt", "123456789", "other.txt", "x");
        open(dir);
        // The SFV goes into the same folder and is also passed among the files to list.
        FileEntry sfv = FileEntry.fromFile(new File(dir, "work.sfv"));
        List<FileEntry> files = Arrays.asList(FileEntry.fromFile(new File(dir, "nine.txt")),
                FileEntry.fromFile(new File(dir, "other.txt")), sfv);
        // run() is called directly instead of start(), so the file is complete on the test thread
        // before it is read; the inner thread class is created on the pane's model instance.
        pane.directoryModel.new ChecksumCreateThread(sfv, files).run();
        List<String> lines = Files.readAllLines(new File(dir, "work.sfv").toPath());
        // The first two lines are not checked; each entry line is the name, a space and the
        // checksum as the CRC test produces it.
        assertEquals("nine.txt CBF43926", lines.get(2));
        assertEquals("other.txt 8CDC1683", lines.get(3));

        // Changing other.txt after the SFV was written makes its stored checksum stale, so
        // verification should count one OK and one CRC error out of two.
        Files.write(new File(dir, "other.txt").toPath(), "y".getBytes("UTF-8"));
        Thread verify = pane.directoryModel.new ChecksumVerifyThread(Arrays.asList(sfv));
        verify.run();
        String summary = null;
        // If several progress dialogs are visible, the last one found gives the summary.
        for (Window w : Window.getWindows()) {
            if (w instanceof ProgressDialog && w.isVisible()) {
                summary = lastLine(w);
            }
        }
        // Built from Messages so the check matches whatever the bundle holds for these keys.
        assertEquals(Messages.get("ok") + " 1/2, " + Messages.get("Error") + " 1 (" + Messages.get("CRC Error") + " 1, "
                + Messages.get("IO Error") + " 0, " + Messages.get("File Not Exist Error") + " 0)", summary);
    }

    /** Opens Search Files on the pane as it stands, searches for pattern and returns the dialog once it has stopped. */
    static SearchDialog search(final BaseFileBrowser pane, final String pattern) throws Exception {
        // Ensures AppContext holds a parent frame; a frame made here stays there for later tests.
        if (AppContext.getInstance().parentFrame == null) {
            AppContext.getInstance().parentFrame = new JFrame();
        }
        // A one-element array lets the event-thread runnable hand the dialog back.
        final SearchDialog[] dialog = new SearchDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    dialog[0] = new SearchDialog(pane);
                    // The search field and the start button are private, so reflection reaches
                    // them; the pattern goes into the combo box editor and start is clicked as a
                    // user would. Reflection errors are rethrown unchecked so invokeAndWait
                    // reports them.
                    Field name = SearchDialog.class.getDeclaredField("searchForCombo"), start = SearchDialog.class.getDeclaredField("startButton");
                    name.setAccessible(true);
                    start.setAccessible(true);
                    ((JComboBox) name.get(dialog[0])).getEditor().setItem(pattern);
                    ((JButton) start.get(dialog[0])).doClick();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The searching flag is polled for up to 200 × 50 ms, about 10 s; a search still running
        // after that is returned as it is.
        for (int i = 0; i < 200 && dialog[0].searching; i++) {
            Thread.sleep(50);
        }
        // the hits were posted to the event thread before the search ended: let them land
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The dialog stays open; the caller disposes of it.
        return dialog[0];
    }

    /** With nothing selected, Search Files searches the pane's own folder and below. */
    @Test
    public void searchFindsFilesInTheCurrentFolder() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // a.txt and c.log sit in the folder itself and b.txt in its zeta subfolder, so *.txt must
        // find two files, one of them below, and skip c.log.
        File dir = folder("a.txt", "a", "c.log", "c");
        Files.write(new File(dir, "zeta/b.txt").toPath(), "b".getBytes("UTF-8"));
        open(dir);
        SearchDialog dialog = search(pane, "*.txt");
        List<String> found = new ArrayList<String>();
        for (Object f : dialog.results.getItems()) {
            found.add(((FileEntry) f).getName());
        }
        // Sorted so the check does not depend on the order in which hits arrive.
        java.util.Collections.sort(found);
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertEquals(Arrays.asList("a.txt", "b.txt"), found);
    }

    /** Renaming a file onto another file's name asks first; No keeps the other file. */
    @Test
    public void renamingOntoAnExistingFileAsksFirst() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File dir = folder("a.txt", "a", "b.txt", "b");
        open(dir);
        List<String> shown = Arrays.asList("alpha", "zeta", "a.txt", "b.txt");
        assertEquals(shown, listed(shown));
        // The rename may block on a question dialog, so it runs on its own thread while this one
        // answers; table row 3 is a.txt, renamed onto b.txt.
        Thread rename = new Thread(() -> pane.table.getModel().setValueAt("b.txt", 3, 0)); // row 0 is "[..]"
        rename.start();
        JOptionPane question = null;
        // Polls without sleeping for a showing dialog whose content pane starts with a
        // JOptionPane; if the rename thread ends without asking, the loop stops and the file
        // checks below decide.
        while (question == null && rename.isAlive()) {
            question = RemotePaneTest.onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    }
                }
                return null;
            });
        }
        if (question != null) {
            JOptionPane q = question;
            // NO_OPTION answers the question with No and closes its dialog.
            SwingUtilities.invokeAndWait(() -> q.setValue(JOptionPane.NO_OPTION));
        }
        rename.join();
        // b.txt keeps its content "b" and a.txt still exists, so No left both files as they were.
        assertEquals("b", new String(Files.readAllBytes(new File(dir, "b.txt").toPath()), "UTF-8"));
        assertEquals(true, new File(dir, "a.txt").exists());
    }

    /** A double click on a .tar archive opens it as a folder. */
    @Test
    public void aTarArchiveOpensAsAFolder() throws Exception {
        File dir = folder();
        TarOutputStream tar = new TarOutputStream(new FileOutputStream(new File(dir, "arch.tar")));
        TarEntry entry = new TarEntry("in.txt");
        // The declared size must equal the bytes written, 6 for "inside", or closeEntry throws.
        entry.setSize(6);
        tar.putNextEntry(entry);
        tar.write("inside".getBytes("UTF-8"));
        tar.closeEntry();
        tar.close();
        open(dir);
        // The archive is listed as a plain file after the two folders.
        List<String> shown = Arrays.asList("alpha", "zeta", "arch.tar");
        assertEquals(shown, listed(shown));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Table row 3 is model row 2, arch.tar, because of the extra row 0.
                pane.openRow(3);
            }
        });
        // Once opened, the pane lists the archive's one entry, and its current directory is the
        // archive file's own path.
        assertEquals(Arrays.asList("in.txt"), listed(Arrays.asList("in.txt")));
        assertEquals(new File(dir, "arch.tar").getPath(), pane.getCurrentDirectory().getPath());
    }
}
