/*
 * Shows a file as read-only text in a scrolled JTextArea, with an Edit menu, a wrap option and a
 * status bar giving the caret line, a position label and the file size. getComponent must run
 * before any search, because it creates the FindDialog that search, findNext and a caret listener
 * read. getMenus must run before getAction or the wrap action, because it builds the action map
 * and the wrap check item. load decodes the whole file into the text area. Searching shares
 * searchPos with a caret listener that moves it to the edge of the current selection, so each find
 * continues past the last match.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextViewer extends BaseWindow implements FileViewer {
	private static Log log = LogFactory.getLog(TextViewer.class);
	
	/**
	 * Created in getComponent and null until then; dispose releases it only if it is set.
	 */
	FindDialog findDialog = null;
	
	/**
	 * Status bar returned by getStatusBar. Item 0 holds line/count, item 1 holds Top, Bottom or a
	 * percentage, and item 2 holds the file size.
	 */
	ProgressPanel progressPanel = new ProgressPanel();
	
	/**
	 * 查找文本时记录查找位置,保证不重复查找.
	 */
	int searchPos = 0;
	
	JTextArea textArea = new JTextArea();
	
	/**
	 * 是否自动换行选项.
	 */
	JCheckBoxMenuItem wrapMenuItem = null;
	
	private FindAction findAction = new FindAction();
	
	private FindNextAction findNextAction = new FindNextAction();
	
	private ReverseFindNextAction reverseFindAction = new ReverseFindNextAction();
	
	private WrapTextAction wrapAction = new WrapTextAction();
	
	/**
	 * 记录TextArea的Action映射.
	 */
	private HashMap actionMap;
	
	/**
	 * 根据名称获取Action.
	 * @param name
	 * @return Action.
	 */
	private Action getAction(String name) {
		// actionMap is filled only by getMenus, so this lookup works only after that call; an
		// unknown name gives null.
		return (Action)actionMap.get(name);
	}
	
	/**
	 * 装载文件前调用,返回是否确定装载.
	 * 如果文档大于1M,确认是否要装载.
	 * @param file
	 * @return whether load or not.
	 */
	@Override
	public final boolean confirmLoad(FileEntry file) {
		long fileSize = file.getSize();
		// Files over 1 MiB (1,048,576 bytes) need a Yes from the user. For example, a 2 MiB file
		// prompts, and any answer other than Yes returns false; a file of exactly 1,048,576 bytes
		// loads without asking.
		if(fileSize > 1024 * 1024) {
			AppContext app = AppContext.getInstance();
			int cmd = DialogHelper.showOptionDialog(app.parentFrame,
					Messages.get("File size") + " "
					+ AppUtils.formatSize(fileSize) + ". "
					+ Messages.get("Are you sure to view it") + "?",
					Messages.get("Confirm"),
					JOptionPane.YES_NO_OPTION);
			return (cmd == JOptionPane.YES_OPTION);
		} else {
			return true;
		}
	}
	
	@Override
	public final JMenu[] getMenus() {
		// Rebuilds the name-to-action map from the text area's built-in editor actions, so Copy
		// and Select All reuse the JTextArea's own handling of its selection.
		actionMap = new HashMap();
		final Action[] acts = textArea.getActions();
		
		for(int i = 0; i < acts.length; i++) {
			final Action a = acts[i];
			actionMap.put(a.getValue(Action.NAME), a);
		}
		
		JMenu edit = new JMenu("Edit");
		
		Action copy = getAction(DefaultEditorKit.copyAction);
		JMenuItem copyItem = new JMenuItem(copy);
		copyItem.setText("Copy");
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		edit.add(copyItem);
		
		Action selectAll = getAction(DefaultEditorKit.selectAllAction);
		JMenuItem selectItem = new JMenuItem(selectAll);
		selectItem.setText("Select All");
		selectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		edit.add(selectItem);
		
		edit.addSeparator();

		// Find and Find Next are the same action instances that getComponent binds as keys on the
		// text area; Reverse Find Next gets only the key binding.
		edit.add(findAction);
		
		edit.add(findNextAction);
		
		JMenu menu2 = new JMenu("Options");
		
		// The check item is kept in a field because WrapTextAction reads its selected state.
		wrapMenuItem = new JCheckBoxMenuItem(wrapAction);
		menu2.add(wrapMenuItem);
		
		return new JMenu[] { edit, menu2 };
	}
	
	@Override
	public final Component getComponent() {
		// The dialog is owned by whatever frame is set at this point. It must exist before the
		// caret moves, since the second caret listener reads its searchForward.
		findDialog = new FindDialog(frame);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(null);
		JScrollPane scroller = new JScrollPane(textArea);
		textArea.setFont(Preferences.getInstance().getFont());
		textArea.setEditable(false);
		
		textArea.addCaretListener(new CaretListener() {
			@Override
			public final void caretUpdate(CaretEvent e) {
				// Maps the caret offset to a zero-based line and shows it one-based. For example,
				// line index 49 of 200 shows 50/200 and round(100*49/200) = round(24.5) = 25%.
				int pos = e.getDot();
				int lineno;
				try {
					lineno = textArea.getLineOfOffset(pos);
				} catch (BadLocationException ex) {
					// An offset outside the document leaves the status text unchanged.
					return;
				}
				int linecount = textArea.getLineCount();
				progressPanel.setItemText(0, "" + (lineno + 1) + "/" + linecount);
				
				if(lineno == 0) {
					progressPanel.setItemText(1, "Top");
				} else if(lineno == (linecount - 1)) {
					progressPanel.setItemText(1, "Bottom"); 
				} else {
					progressPanel.setItemText(1,
						Math.round(100.0d * (double)lineno / (double)linecount) + "%");
				}
			}
		});
		scroller.setBorder(null);
		CommandAction.bind(textArea, findAction);
		CommandAction.bind(textArea, findNextAction);
		CommandAction.bind(textArea, reverseFindAction);
		
		// Keeps searchPos at the far edge of the selection in the dialog's direction. Dot and mark
		// are the two ends, so forward takes the larger and backward the smaller. Selecting 10..13
		// gives 13 forward and 10 backward, so the next search skips the current match.
		textArea.addCaretListener(new CaretListener() {
			@Override
			public final void caretUpdate(CaretEvent e) {
				int newPos = e.getDot();
				int prevPos = e.getMark();
				if(findDialog.searchForward) {
					if(prevPos <= newPos) {
						searchPos = newPos;
						return;
					}
				} else {
					if(prevPos > newPos) {
						searchPos = newPos;
						return;
					}
				}
				searchPos = prevPos;
				return;
			}
		});
			
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		panel.add(scroller, BorderLayout.CENTER);
		return panel;
	}

	@Override
	public final void requestFocus() {
		textArea.requestFocus();
	}
	
	@Override
	public final boolean load(FileEntry file, List files, String code) {
		// With no file there is nothing to show, so this returns false without touching the area.
		if(file == null) {
			return false;
		}
		progressPanel.setItemText(2, AppUtils.formatSize(file.getSize()));
		// A new document starts its searches from the top.
		searchPos = 0;
		model.setFile(file.getFile());
		InputStreamReader reader = null;
		// The initial capacity comes from the byte size, at most 16 MiB. The number of chars
		// decoded can differ, and the buffer grows as needed.
		StringBuffer buffer = new StringBuffer((int)Math.max(0, Math.min(file.getSize(), 1 << 24)));
		try {
			reader = new InputStreamReader(file.openInputStream(), code);
			// Decodes in fixed 33536-char chunks until read returns -1, appending only the c chars
			// actually read each time.
			final char[] array = new char[33536];
			int c = reader.read(array);
			while(c >= 0) {
				buffer.append(array, 0, c);
				c = reader.read(array);
			}
			reader.close();
		} catch(FileNotFoundException e) {
			// 文件不存在时仍显示已读取的内容
			log.error(e.getMessage(), e);
		} catch(IOException e) {
			// Any other read or decoding error, including an unsupported charset name, aborts the
			// load with false and leaves the area's previous text in place.
			log.error(e);
			return false;
		} finally {
			// Closes the reader on every path, including the early return above.
			if(reader != null) {
				try {
					reader.close();
				} catch(IOException e) {}
			}
		}
		// Each load turns line wrap off; the word-boundary style applies once wrap is switched on.
		textArea.setWrapStyleWord(true);
		
		textArea.setLineWrap(false);
		textArea.setText(buffer.toString());
		// Puts the caret at the start so the view opens at the top.
		textArea.setCaretPosition(0);
		
		return true;
	}
	
	@Override
	public final JToolBar getToolBar() {
		// This viewer has no toolbar, so callers get null.
		return null;
	}
	
	@Override
	public final ProgressPanel getStatusBar() {
		return progressPanel;
	}

	@Override
	public final void dispose() {
		// findDialog exists only after getComponent, hence the null check.
		if(findDialog != null) {
			findDialog.dispose();
		}
	}
	
	/**
	 * Searches for text from searchPos, selects the match, and on a miss offers to wrap around.
	 * Forward uses indexOf on the full text starting at searchPos; backward uses lastIndexOf on
	 * the text before searchPos. Case-insensitive mode lowercases both the document and the
	 * pattern. For example, in "abcabc" a forward search for "bc" from 0 selects 1..3, the caret
	 * listener moves searchPos to 3, and the next call selects 4..6.
	 */
	private void search(String text, boolean caseSensitive, boolean searchForward) {
		int searchedPos = 0;
		final Document doc = textArea.getDocument();
		if(searchForward) {
			// At or past the last character there is nothing left to scan forward, so the user is
			// asked before restarting at 0.
			if(searchPos >= doc.getLength() - 1) {
				int cmd = DialogHelper.showOptionDialog(frame,
						"Search has reached bottom, do you want to search from top again?",
						"Search hits boundary", JOptionPane.YES_NO_OPTION);
				if(cmd != JOptionPane.YES_OPTION) {
					return;
				} else {
					searchPos = 0;
				}
			}
			try {
				String str = doc.getText(0, doc.getLength());
				searchedPos = -1;
				// A searchPos past the end of the text leaves searchedPos at -1, which is handled
				// below as a miss.
				if(str != null && text != null && searchPos < str.length()) {
					if(caseSensitive) {
						searchedPos = str.indexOf(text, searchPos);
					} else {
						searchedPos = str.toLowerCase().indexOf(text.toLowerCase(), searchPos);
					}
				}
			} catch(BadLocationException e) {
				log.error(e);
			}
		} else {
			// At offset 0 there is no text before the position to scan backward.
			if(searchPos <= 0) {
				int cmd = DialogHelper.showOptionDialog(frame,
						"Search has reached top, do you want to search from bottom again?",
						"Search hits boundary", JOptionPane.YES_NO_OPTION);
				if(cmd != JOptionPane.YES_OPTION) {
					return;
				} else {
					searchPos = doc.getLength() - 1;
				}
			}
			try {
				// Only the text before searchPos is searched, so a match must end at or before it.
				String str = doc.getText(0, searchPos);
				searchedPos = -1;
				if(str != null && text != null) {
					if(caseSensitive) {
						searchedPos = str.lastIndexOf(text);
					} else {
						searchedPos = str.toLowerCase().lastIndexOf(text.toLowerCase());
					}
				}
			} catch(BadLocationException e) {
				log.error(e);
			}
		}
		if(searchedPos >= 0) {
			// Selecting the match moves the caret, which makes the caret listener update searchPos
			// for the next call.
			textArea.setSelectionStart(searchedPos);
			textArea.setSelectionEnd(searchedPos + text.length());
		} else {
			if(searchForward) {
				// A forward miss that started at 0 means the whole text was scanned, so this
				// reports not found instead of offering to wrap.
				if(searchPos <= 0) {
					DialogHelper.showMessageDialog(frame, "not found!", Messages.get("Search"),
						JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				int cmd = DialogHelper.showOptionDialog(frame,
						"Search has reached bottom, do you want to search from top again?",
						"Search hits boundary", JOptionPane.YES_NO_OPTION);
				if(cmd != JOptionPane.YES_OPTION) {
					return;
				} else {
					// The recursive call starts at 0, so a second miss ends in the not-found
					// branch above instead of prompting again.
					searchPos = 0;
					search(text, caseSensitive, searchForward);
				}
			} else {
				// On a backward miss, unless the scan already began at the last character, this
				// offers to restart from the bottom. The recursive call starts at length-1, so a
				// second miss ends in not found.
				if(searchPos < (doc.getLength() - 1)) {
					int cmd = DialogHelper.showOptionDialog(frame,
							"Search has reached top, do you want to search from bottom again?",
							"Search hits boundary", JOptionPane.YES_NO_OPTION);
					if(cmd != JOptionPane.YES_OPTION) {
						return;
					} else {
						searchPos = doc.getLength() - 1;
						search(text, caseSensitive, searchForward);
					}
				} else {
					DialogHelper.showMessageDialog(frame, "not found!", Messages.get("Search"),
						JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
		}
	}
	
	/**
	 * Relies on the dialog being modal: confirmed is read after it has been hidden. A cancelled
	 * dialog leaves searchPos and the stored search values untouched.
	 */
	protected final void showFindDialog() {
		DialogHelper.positionWindow(frame, findDialog);
		AppContext app = AppContext.getInstance();
		DialogHelper.showDialog(findDialog, app.parentFrame);
		if(findDialog.confirmed) {
			search(findDialog.searchText, findDialog.caseSensitive, findDialog.searchForward);
		}
	}
	
	/**
	 * Repeats the last search with the dialog's stored text and options; reverse runs it in the
	 * opposite direction. Before reversing, searchPos is moved back over the current match so that
	 * match is not found again. After a forward match at 4..6 in "abcabc", searchPos 6 becomes 4,
	 * and the backward scan of "abca" finds "bc" at 1. The shift is clamped to the range 0 to
	 * document length.
	 */
	protected final void findNext(boolean reverse) {
		final String text;
		final boolean caseSensitive;
		final boolean searchForward;
		if(!reverse) {
			text = findDialog.searchText;
			caseSensitive = findDialog.caseSensitive;
			searchForward = findDialog.searchForward;
		} else {
			if(findDialog.searchForward) {
				searchPos = searchPos - findDialog.searchText.length();
				if(searchPos < 0) {
					searchPos = 0;
				}
			} else {
				searchPos = searchPos + findDialog.searchText.length();
				if(searchPos > textArea.getDocument().getLength()) {
					searchPos = textArea.getDocument().getLength();
				}
			}
			text = findDialog.searchText;
			caseSensitive = findDialog.caseSensitive;
			searchForward = !findDialog.searchForward;
		}
		search(text, caseSensitive, searchForward);
	}
	
	@Override
	public final FileViewer createViewer() {
		// Each call gives an independent viewer with its own text area, dialog and search state.
		return (FileViewer)new TextViewer();
	}
	
	/**
	 * Opens the find dialog; it is added to the Edit menu and bound on the text area in
	 * getComponent.
	 */
	protected final class FindAction extends CommandAction {
		private TextViewer viewer;
		
		protected FindAction() {
			super("Find", null, "Find", KeyEvent.VK_F, "find");
			viewer = TextViewer.this;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			viewer.showFindDialog();
		}
	}
	
	protected final class FindNextAction extends CommandAction {
		private TextViewer viewer;
		
		protected FindNextAction() {
			super("Find Next", null, "Find Next", null, "find_next");
			viewer = TextViewer.this;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			viewer.findNext(false);
		}
	}
	
	/**
	 * Runs findNext in reverse; it is reached only through its key binding on the text area.
	 */
	protected final class ReverseFindNextAction extends CommandAction {
		private TextViewer viewer;
		
		protected ReverseFindNextAction() {
			super("Reverse Find Next", null, "Reverse Find Next", null, "reverse_find_next");
			viewer = TextViewer.this;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			viewer.findNext(true);
		}
	}
	
	/**
	 * Applies the Wrap Text check item's state to the text area. The item is created in getMenus,
	 * and it toggles before firing, so isSelected already gives the new state.
	 */
	protected final class WrapTextAction extends CommandAction {
		private TextViewer viewer;
		
		protected WrapTextAction() {
			super("Wrap Text", null, "Wrap Text", KeyEvent.VK_W, "wrap_text");
			viewer = TextViewer.this;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			viewer.textArea.setLineWrap(viewer.wrapMenuItem.isSelected());
		}
	}
}
