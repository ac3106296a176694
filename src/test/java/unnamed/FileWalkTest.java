package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Search and delete walk a local tree through FileListModel.processFiles. */
public class FileWalkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private final TextPaneLogCollector previous = AppContext.getInstance().logCollector;

    @After
    public void restore() {
        AppContext.getInstance().logCollector = previous;
    }

    /** Counts the entries visited; cancels after cancelAfter of them. */
    static class Listener implements TransferListener {
        int visited;
        int cancelAfter = Integer.MAX_VALUE;

        public void onStart(FileEntry f) {
        }

        public void setStatus(String s) {
        }

        public void setBusy(boolean b) {
        }

        public void onTransfer(FileEntry f) throws TransferException {
            if (++visited > cancelAfter) {
                throw new CancelledException("stop");
            }
        }

        public void onError(FileEntry f, Exception e) {
        }
    }

    @Before
    public void makeTree() throws Exception {
        AppContext.getInstance().logCollector = new TextPaneLogCollector(new JTextPane());
        root = tmp.newFolder("root");
        Files.write(new File(root, "a.txt").toPath(), "hello world".getBytes("UTF-8"));
        Files.write(new File(root, "b.log").toPath(), "hello".getBytes("UTF-8"));
        File deep = new File(root, "sub/deep");
        assertTrue(deep.mkdirs());
        Files.write(new File(root, "sub/c.txt").toPath(), "nothing".getBytes("UTF-8"));
        Files.write(new File(deep, "d.TXT").toPath(), "".getBytes("UTF-8"));
    }

    private List<String> search(SearchOptions option) throws Exception {
        option.results = new GenericListModel();
        FileListModel.processFiles(Collections.singletonList(FileEntry.fromFile(root)), option, new Listener());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        List<String> names = new ArrayList<String>();
        for (Object o : option.results.getItems()) {
            names.add(((FileEntry) o).getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void searchesByNameDepthAndText() throws Exception {
        SearchOptions byName = new SearchOptions();
        byName.namePattern = "*.txt";
        assertEquals(java.util.Arrays.asList("a.txt", "c.txt", "d.TXT"), search(byName));

        SearchOptions shallow = new SearchOptions();
        shallow.namePattern = "*.txt";
        shallow.depth = 1;
        assertEquals(Collections.singletonList("a.txt"), search(shallow));

        SearchOptions withoutText = new SearchOptions();
        withoutText.namePattern = "*";
        withoutText.textSearch = true;
        withoutText.text = "HELLO";
        withoutText.invertText = true;
        assertEquals(java.util.Arrays.asList("c.txt", "d.TXT"), search(withoutText));
    }

    @Test
    public void deletesATreeDepthFirst() throws Exception {
        FileListModel.processFiles(Collections.singletonList(FileEntry.fromFile(root)), new DeleteHandler(), new Listener());
        assertFalse(root.exists());
    }

    @Test
    public void aCancelStopsTheWalk() throws Exception {
        Listener listener = new Listener();
        listener.cancelAfter = 2;
        try {
            FileListModel.processFiles(Collections.singletonList(FileEntry.fromFile(root)), new DeleteHandler(), listener);
            fail("not cancelled");
        } catch (CancelledException expected) {
        }
        assertEquals(3, listener.visited);
        assertTrue(new File(root, "a.txt").exists() || new File(root, "b.log").exists());
        assertTrue(root.exists());
    }
}
