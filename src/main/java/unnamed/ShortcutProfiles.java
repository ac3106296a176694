/*
 * Maps command names to Swing key strokes, filled from one of three built-in shortcut profiles.
 * Callers first pass a profile name to loadProfile, which empties the shared static table and
 * refills it from the matching branch. Later calls to lookupKeyStroke read from that table, keyed
 * by the string value of a command constant. Every binding lives in this one static table, so a
 * reload changes what every later lookup returns. A command the active profile does not bind, or
 * any command looked up before a profile is loaded, yields null.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.KeyStroke;

/**
 * Holds only static members: three profile names, a long list of command keys, and the table built
 * from them. Nothing here is per instance.
 */
public final class ShortcutProfiles {
	/**
	 * loadProfile compares its argument to these values with String.equals, so a caller must pass
	 * one of these exact, case-sensitive strings. A name that differs even in letter case matches
	 * no branch and leaves the table empty.
	 */
	public final static String PROFILE_DALRINEX = "DalriNex";
	public final static String PROFILE_FLASHFXP = "FlashFXP";
	public final static String PROFILE_CUTEFTP = "CuteFTP";

	/**
	 * Lists each profile name once, in the same order as the branches in loadProfile. A new
	 * profile needs both an entry here and its own branch there. Without the branch, choosing it
	 * silently produces an empty table.
	 */
	public static String[] PROFILES = new String[] {PROFILE_DALRINEX, PROFILE_FLASHFXP, PROFILE_CUTEFTP};

	/**
	 * The command constants from here down are only lookup keys. The table stores and matches
	 * their string values, so a binding and its lookup meet only when both use the same constant
	 * or an equal string.
	 */
	public final static String CLOSE_TAB = "close_tab";
	public final static String REFRESH_FOLDER = "refresh_folder";
	public final static String RECONNECT = "reconnect";
	public final static String ACTIONS = "actions";
	/**
	 * Many commands, such as CONNECT and HISTORY, are bound by none of the three profiles. For
	 * those, lookupKeyStroke always returns null, whichever profile is active.
	 */
	public final static String CONNECT = "connect";
	public final static String HISTORY = "history";
	public final static String BOOKMARK_NEW_ITEM = "bookmark_new_item";
	public final static String BOOKMARK_EDIT = "bookmark_edit";
	public final static String BOOKMARK_REMOVE_ITEM = "bookmark_remove_item";
	public final static String BOOKMARK_ITEM = "bookmark_item";
	public final static String HISTORY_ITEM = "history_item";
	public final static String OPEN = "open";
	public final static String BOOKMARK = "bookmark";
	public final static String SAVE_LOCAL_PATH = "save_local_path";
	public final static String SAVE_REMOTE_PATH = "save_remote_path";
	public final static String CONNECT_POPUP = "connect_popup";
	public final static String DISCONNECT = "disconnect";
	/**
	 * TAB, ENTER_PRESSED, CHANGE_TO_PARENT_DIRECTORY and HELP_CONTENTS get the same unmodified key
	 * in all three profiles. Their strokes do not change when the profile changes.
	 */
	public final static String TAB = "tab";
	public final static String SEARCH = "search";
	public final static String URL = "url";
	public final static String COPY_URL_TO_CLIPBOARD = "copy_url_to_clipboard";
	public final static String COPY_WEB_URL_TO_CLIPBOARD = "copy_web_url_to_clipboard";
	public final static String BUCKET_POLICY = "bucket_policy";
	public final static String CHOOSE_PROGRAM = "choose_program";
	public final static String CLOUDFRONT_INVALIDATION = "clouldfront_invalidation";
	public final static String LIFECYCLE_CONFIG = "lifecycle_config";
	public final static String S3_STATIC_WEBSITE_HOSTING = "s3_static_website_hosting";
	public final static String SHELL = "shell";
	public final static String SYNCHRONIZED_BROWSING = "synchronized_browsing";
	public final static String NEW_FOLDER = "new_folder";
	public final static String NEW_FILE = "new_file";
	public final static String CHANGE_TO_PARENT_DIRECTORY = "change_to_parent_directory";
	public final static String NAVIGATE_BACK = "navigate_back";
	public final static String NAVIGATE_FORWARD = "navigate_forward";
	public final static String OPEN_IN_FILE_MANAGER = "open_in_file_manager";
	public final static String ENTER_PRESSED = "enter_pressed";
	public final static String ADD_TO_ARCHIVE = "add_to_archive";
	public final static String EXTRACT_HERE = "extract_here";
	public final static String EXTRACT_TO = "extract_to";
	public final static String CLEAR_ALL_HISTORY = "clear_all_history";
	public final static String ADD_TO_WHAT_ARCHIVE = "add_to_what_archive";
	public final static String TRANSFER = "transfer";
	public final static String RESTORE = "restore";
	public final static String SCHEDULED_TRANSFER = "scheduled_transfer";
	public final static String QUEUE = "queue";
	public final static String QUEUE_TO = "queue_to";
	public final static String QUEUE_TO_MULTIPLE_SITES = "queue_to_multiple_sites";
	public final static String OPEN_PROGRAM = "open_program";
	public final static String SEARCH_WEB_DIRECT = "search_web_direct";
	public final static String SEARCH_WEB_INDIRECT = "search_web_indirect";
	public final static String VIEW = "view";
	public final static String EDIT = "edit";
	public final static String DIFF = "diff";
	public final static String RESOURCE_LOCK = "resource_lock";
	public final static String RESOURCE_UNLOCK = "resource_unlock";
	public final static String RESOURCE_LOCKS = "resource_locks";
	public final static String LIST_DISTRIBUTION = "list_distribution";
	public final static String EXECUTE = "execute";
	public final static String RENAME = "rename";
	public final static String DELETE_FILE = "delete_file";
	public final static String QUEUE_DELETE_FILE = "queue_delete_file";
	public final static String DELETE = "delete";
	public final static String PROPERTIES = "properties";
	public final static String QUEUE_CHANGE_PROPERTIES = "queue_change_properties";
	public final static String QUEUE_SEND_COMMAND = "queue_send_command";
	public final static String ABOUT = "about";
	public final static String SITE_MANAGER = "site_manager";
	public final static String GLOBAL_OPTIONS = "global_options";
	public final static String FEEDBACK = "feedback";
	public final static String SERVER_CERT_SSL = "server_cert_ssl";
	public final static String CLIENT_CERT_SSL = "client_cert_ssl";
	public final static String NEW_SESSION = "new_session";
	public final static String BOOKMARKS_IMPORT = "bookmarks_import";
	public final static String BOOKMARKS_EXPORT = "bookmarks_export";
	public final static String BOOKMARKS_SHARE_POINT = "bookmarks_share_point";
	public final static String SHOW_THREAD_WORKERS = "show_thread_workers";
	public final static String BOOKMARKS_COMMIT = "bookmarks_commit";
	public final static String BOOKMARKS_RETRIEVE = "bookmarks_retrieve";
	public final static String NEW_FTP_SERVER = "new_ftp_server";
	public final static String IDENT_SERVER = "ident_server";
	public final static String NEW_TAB = "new_tab";
	public final static String SYNCHRONIZE_DIRECTORIES = "synchronize_directories";
	public final static String DUPLICATE_TAB_TO_OTHER = "duplicate_tab_to_other";
	public final static String DUPLICATE_TAB = "duplicate_tab";
	public final static String NEW_LOCAL_TAB = "new_local_tab";
	public final static String NEW_REMOTE_TAB = "new_remote_tab";
	public final static String CHANGE_TAB_TITLE_CONTENT = "change_tab_title_content";
	public final static String RAW_DIRECTORY = "raw_directory";
	public final static String NEW_QUICK_CONNECT = "new_quick_connect";
	public final static String REGISTER = "register";
	public final static String RELEASE_LICENSE = "release_license";
	public final static String EXIT = "exit";
	public final static String INSTALL_SHORTCUT = "install_shortcut";
	public final static String SELECT_ALL = "select_all";
	public final static String INVERT_SELECTION = "invert_selection";
	public final static String SELECT_SAME_FILE_TYPES = "select_same_file_types";
	public final static String SELECT_MATCHED_NAMES = "select_matched_names";
	public final static String UNSELECT_MATCHED_NAMES = "unselect_matched_names";
	public final static String SELECT_DIFF_NAMES = "select_diff_names";
	public final static String UNSELECT_ALL = "unselect_all";
	public final static String NAVIGATE_TO_LINE = "navigate_to_line";
	public final static String FORMAT = "format";
	public final static String CONFIG_JAVA_WEB_START = "config_java_web_start";
	public final static String UPDATE = "update";
	public final static String CIPHER_SETTINGS = "cipher_settings";
	public final static String TLS_SSL_PROTOCOLS = "tls_ssl_protocols";
	public final static String DISK_REPORT = "disk_report";
	public final static String FILTERS = "filters";
	public final static String MIME_TYPES = "mime_types";
	public final static String POLICIES = "policies";
	public final static String SPLIT = "split";
	public final static String COMBINE = "combine";
	public final static String EXTRA_ALLOWED_HOSTNAMES = "extra_allowed_hostnames";
	public final static String BATCH_DOWNLOAD = "batch_download";
	public final static String SUPPORT = "support";
	public final static String WHAT_NEW = "what_new";
	public final static String CLEAR_CACHE = "clear_cache";
	public final static String SET_MASTER_PASSWORD = "set_master_password";
	public final static String CHANGE_MASTER_PASSWORD = "change_master_password";
	public final static String CLEAR_MASTER_PASSOWRD = "clear_master_password";
	public final static String LOCK = "lock";
	public final static String REPORTS_MANAGER = "reports_manager";
	public final static String HELP_CONTENTS = "help_contents";
	public final static String VIEW_TOOLBAR_INPUT = "view_toolbar_input";
	public final static String VIEW_QUICK_CONNECT_BAR = "view_quick_connect_bar";
	public final static String VIEW_QUEUE_PANEL = "view_queue_panel";
	public final static String QUEUE_PANEL_BOTTOM = "queue_panel_bottom";
	public final static String MEMORY_MONITOR = "memory_monitor";
	public final static String SPEED_MONITOR = "speed_monitor";
	public final static String QUEUE_PANEL_LEFT = "queue_panel_left";
	/**
	 * CLOSE and CANCEL are both bound to plain Escape, and only in the first profile. Under the
	 * other two profiles, looking them up returns null.
	 */
	public final static String CLOSE = "close";
	public final static String CANCEL = "cancel";
	public final static String BOOKMARK_CONNECT = "bookmark_connect";
	public final static String BOOKMARK_HELP = "bookmark_help";
	public final static String QUICK_CONNECT = "quick_connect";
	public final static String QUEUE_ITEM_EDIT = "queue_item_edit";
	public final static String QUEUE_ITEM_DELETE = "queue_item_delete";
	public final static String QUEUE_ITEM_MOVE_UP = "queue_item_move_up";
	public final static String QUEUE_ITEM_MOVE_DOWN = "queue_item_move_down";
	public final static String QUEUE_ITEM_MOVE_TOP = "queue_item_move_top";
	public final static String QUEUE_ITEM_MOVE_BOTTOM = "queue_item_move_bottom";
	public final static String QUEUE_PROPERTIES = "queue_properties";
	public final static String QUEUE_ITEM_FAIL_RESET = "queue_item_fail_reset";
	public final static String QUEUE_ITEM_FAIL_RESET_ALL = "queue_item_fail_reset_all";
	public final static String QUEUE_ITEM_FAIL_DELETE_ALL = "queue_item_fail_delete_all";
	public final static String QUEUE_ITEM_FAIL_MARK = "queue_item_fail_mark";
	public final static String QUEUE_ITEM_SELECTION_SELECT_ALL = "queue_item_selection_select_all";
	public final static String QUEUE_ITEM_SELECTION_UNSELECT_ALL = "queue_item_selection_unselect_all";
	public final static String QUEUE_ITEM_SELECTION_INVERT_SELECTION = "queue_item_selection_invert_selection";
	public final static String QUEUE_ITEM_SELECTION_SELECT_SAME_SOURCE_SITE = "queue_item_selection_select_same_source_site";
	public final static String QUEUE_ITEM_SELECTION_SELECT_SAME_TARGET_SITE = "queue_item_selection_select_same_target_site";
	public final static String QUEUE_RESTORE = "queue_restore";
	public final static String QUEUE_LOAD = "queue_load";
	public final static String QUEUE_CLEAR = "queue_clear";
	public final static String QUEUE_SAVE = "queue_save";
	public final static String QUEUE_START = "queue_start";
	public final static String QUEUE_PAUSE = "queue_pause";
	/**
	 * ABORT is bound differently in each profile: menu modifier plus F7 in the first, plain Escape
	 * in the third, and not at all in the second.
	 */
	public final static String ABORT = "abort";
	public final static String QUEUE_ITEM_ABORT = "queue_item_abort";
	public final static String QUEUE_ITEM_SCHEDULE = "queue_item_schedule";
	public final static String ADD_CONCURRENT_THREAD = "add_concurrent_thread";
	public final static String MINUS_CONCURRENT_THREAD = "minus_concurrent_thread";
	public final static String NEW_TAB_POPUP = "new_tab_popup";
	public final static String OPEN_FOLDER = "open_folder";
	public final static String LEFT_TO_RIGHT = "left_to_right";
	public final static String RIGHT_TO_LEFT = "right_to_left";
	public static final String DEFAULT_DIRECTION = "default_direction";
	public static final String REVERSE_DIRECTION = "reverse_direction";
	public static final String VIEW_LEFT = "view_left";
	public static final String VIEW_RIGHT = "view_right";
	public static final String VIEW_REPORT = "view_report";
	public static final String REMOVE_SELECTION = "remove_selection";
	public static final String FTP_COMMAND = "ftp_command";
	public static final String CLEAR_ALL_COMMAND_HISTORY = "clear_all_command_history";
	public static final String SUBMIT_TO_ALL_TABS = "submit_to_all_tabs";
	public final static String QUICK = "quick";
	public final static String PASTE = "paste";
	public final static String COPY = "copy";
	public final static String CUT = "cut";
	public final static String BONJOUR_SERVICE = "bonjour_service";
	public final static String FEED_TO_PANE = "feed_to_pane";
	public final static String CHMOD = "chmod";
	public final static String MOVE_TO = "move_to";
	public final static String MOVE = "move";
	/**
	 * The table key is this string value, not the constant's name, and here the two differ. Any
	 * code building the key by hand must use the value shown.
	 */
	public final static String RETRIEVE_VAULT_METADATA = "load_glacier_inventory_csv";
	public final static String BOOKMARK_CREATE_CATEGORY = "bookmark_create_category";
	public final static String BOOKMARK_DELETE_NODE = "bookmark_delete_node";
	public final static String BOOKMARK_COPY_URL_TO_CLIPBOARD = "bookmark_copy_url_to_clipboard";
	public final static String BOOKMARK_COPY_SITE_ID_TO_CLIPBOARD = "bookmark_copy_site_id_to_clipboard";
	public final static String BOOKMARK_CREATE_SITE = "bookmark_create_site";
	public final static String BOOKMARK_SEARCH_SITE = "bookmark_search_site";
	public final static String BOOKMARK_RENAME_NODE = "bookmark_rename_node";
	public final static String BOOKMARK_DEPLICATE_NODE = "bookmark_deplicate_node";
	public final static String BOOKMARK_CUT_NODE = "bookmark_cut_node";
	public final static String BOOKMARK_PASTE_NODE = "bookmark_paste_node";
	public final static String BOOKMARK_APPLY = "bookmark_apply";
	public final static String CREATE_CRC_CHECKSUMS = "create_crc_checksums";
	public final static String VERIFY_CRC_CHECKSUMS = "verify_crc_checksums";
	public final static String BOOKMARK_COPY_PASSWORD_ENCRYPTED_TO_CLIPBOARD = "bookmark_copy_password_encrypted_to_clipboard";
	public final static String SITE_EDIT = "site_edit";
	public final static String SITE_ADD = "site_add";
	public final static String SITE_REMOVE = "site_remove";
	/**
	 * FIND, FIND_NEXT and REVERSE_FIND_NEXT, like the image keys below, get identical strokes in
	 * all three profiles. WRAP_TEXT and FIT_TO_SCREEN are bound by none of them.
	 */
	public final static String FIND = "find";
	public final static String WRAP_TEXT = "wrap_text";
	public static final String FIND_NEXT = "find_next";
	public static final String REVERSE_FIND_NEXT = "reverse_find_next";
	public final static String NEXT_IMAGE = "next_image";
	public final static String PREVIOUS_IMAGE = "previous_image";
	public final static String RELOAD_IMAGE = "reload_image";
	public final static String ZOOM_IN = "zoom_in";
	public final static String ZOOM_OUT = "zoom_out";
	public final static String FIT_TO_SCREEN = "fit_to_screen";
	public final static String ROTATE_LEFT = "rotate_left";
	public final static String ROTATE_RIGHT = "rotate_right";

	/**
	 * Raw Hashtable from command string to KeyStroke, shared by the whole program and rebuilt by
	 * each loadProfile call. Hashtable rejects null keys, so a null command lookup throws
	 * NullPointerException instead of returning null.
	 */
	private static Hashtable keyStrokes = new Hashtable();

	/**
	 * Replaces every binding with those of the named profile. Within a branch, each put stores one
	 * command's stroke. A second put for the same command would overwrite the first.
	 */
	public static void loadProfile(String profile) {
		// Clearing comes first so no binding from the previous profile survives. For example,
		// switching from the first profile to the second drops CLOSE_TAB, because the second
		// branch never binds it. A lookup made while the refill is under way sees only the part
		// already added.
		keyStrokes.clear();

		// modifier used for menu shortcuts depends on the platform
		int menuKeyMask;

		// Every binding built with menuKeyMask follows this choice. For example, the first
		// profile's close-tab binding becomes Meta+W when isMac returns true and Ctrl+W otherwise.
		if (BrowserLauncher.isMac())
			menuKeyMask = InputEvent.META_DOWN_MASK;
		else
			menuKeyMask = InputEvent.CTRL_DOWN_MASK;

		// The table has already been cleared here, so a null profile leaves no bindings at all. An
		// unrecognised name behaves the same way, since no branch matches and there is no final
		// else.
		if (profile == null)
			return;

		if (profile.equals(PROFILE_DALRINEX)) {
			// The first profile binds the most commands, mixing plain function keys such as F2 to
			// F5 and F9 with menu-modifier letters.
			keyStrokes.put(CLOSE_TAB, KeyStroke.getKeyStroke(KeyEvent.VK_W, menuKeyMask));
			keyStrokes.put(REFRESH_FOLDER, KeyStroke.getKeyStroke(KeyEvent.VK_R, menuKeyMask));
			keyStrokes.put(TAB, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
			keyStrokes.put(URL, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			// URL and COPY_URL_TO_CLIPBOARD get the same menu+U stroke, as do QUEUE_RESTORE and
			// BOOKMARK_COPY_URL_TO_CLIPBOARD further down. The table is keyed by command, so
			// nothing here checks whether a stroke is already in use.
			keyStrokes.put(COPY_URL_TO_CLIPBOARD, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			// The char literal is widened to int. Widening is preferred over boxing to Character
			// during overload resolution, so this calls getKeyStroke(int keyCode, int modifiers).
			// The character's numeric value is therefore read as a virtual key code, with no
			// modifiers.
			keyStrokes.put(NEW_FOLDER, KeyStroke.getKeyStroke('\u0076', 0));
			keyStrokes.put(CHANGE_TO_PARENT_DIRECTORY, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
			keyStrokes.put(NAVIGATE_BACK, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK));
			keyStrokes.put(NAVIGATE_FORWARD, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK));
			keyStrokes.put(ENTER_PRESSED, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			keyStrokes.put(TRANSFER, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			keyStrokes.put(QUEUE, KeyStroke.getKeyStroke(KeyEvent.VK_E, menuKeyMask));
			keyStrokes.put(VIEW, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
			keyStrokes.put(EDIT, KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
			keyStrokes.put(RENAME, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			// Holding Shift is what separates DELETE_FILE from DELETE, which is bound to plain
			// Delete on the next line.
			keyStrokes.put(DELETE_FILE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_DOWN_MASK));
			keyStrokes.put(DELETE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(PROPERTIES, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK));
			// SITE_MANAGER uses plain F9, and QUEUE_START below uses the menu modifier plus F9.
			// Only the modifier mask tells the two strokes apart.
			keyStrokes.put(SITE_MANAGER, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
			keyStrokes.put(BOOKMARK_SEARCH_SITE, KeyStroke.getKeyStroke(KeyEvent.VK_F, menuKeyMask));
			keyStrokes.put(NEW_LOCAL_TAB, KeyStroke.getKeyStroke(KeyEvent.VK_T, menuKeyMask));
			// Modifier masks are combined with bitwise OR. Off the Mac, CTRL_DOWN_MASK (128) |
			// SHIFT_DOWN_MASK (64) gives 192, which is Ctrl+Shift+T, while NEW_LOCAL_TAB above is
			// plain Ctrl+T.
			keyStrokes.put(NEW_REMOTE_TAB, KeyStroke.getKeyStroke(KeyEvent.VK_T, menuKeyMask | InputEvent.SHIFT_DOWN_MASK));
			keyStrokes.put(HELP_CONTENTS, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
			keyStrokes.put(CLOSE, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			keyStrokes.put(CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			keyStrokes.put(QUEUE_ITEM_EDIT, KeyStroke.getKeyStroke(KeyEvent.VK_E, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_DELETE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(QUEUE_ITEM_MOVE_UP, KeyStroke.getKeyStroke(KeyEvent.VK_K, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_J, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_TOP, KeyStroke.getKeyStroke(KeyEvent.VK_P, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_BOTTOM, KeyStroke.getKeyStroke(KeyEvent.VK_N, menuKeyMask));
			keyStrokes.put(QUEUE_PROPERTIES, KeyStroke.getKeyStroke(KeyEvent.VK_R, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_FAIL_RESET, KeyStroke.getKeyStroke(KeyEvent.VK_T, menuKeyMask));
			// The menu modifier combined with ALT_DOWN_MASK separates the reset-all stroke from
			// QUEUE_ITEM_FAIL_RESET on the line above, which uses the same letter with the menu
			// modifier alone.
			keyStrokes.put(QUEUE_ITEM_FAIL_RESET_ALL, KeyStroke.getKeyStroke(KeyEvent.VK_T, menuKeyMask | InputEvent.ALT_DOWN_MASK));
			keyStrokes.put(QUEUE_ITEM_FAIL_MARK, KeyStroke.getKeyStroke(KeyEvent.VK_M, menuKeyMask));
			keyStrokes.put(QUEUE_RESTORE, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			keyStrokes.put(QUEUE_LOAD, KeyStroke.getKeyStroke(KeyEvent.VK_L, menuKeyMask));
			keyStrokes.put(QUEUE_SAVE, KeyStroke.getKeyStroke(KeyEvent.VK_S, menuKeyMask));
			keyStrokes.put(QUEUE_START, KeyStroke.getKeyStroke(KeyEvent.VK_F9, menuKeyMask));
			keyStrokes.put(QUEUE_PAUSE, KeyStroke.getKeyStroke(KeyEvent.VK_F8, menuKeyMask));
			keyStrokes.put(ABORT, KeyStroke.getKeyStroke(KeyEvent.VK_F7, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_ABORT, KeyStroke.getKeyStroke(KeyEvent.VK_F6, menuKeyMask));
			keyStrokes.put(BOOKMARK_DELETE_NODE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(BOOKMARK_COPY_URL_TO_CLIPBOARD, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			keyStrokes.put(BOOKMARK_RENAME_NODE, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			keyStrokes.put(BOOKMARK_DEPLICATE_NODE, KeyStroke.getKeyStroke(KeyEvent.VK_C, menuKeyMask));
			keyStrokes.put(BOOKMARK_CUT_NODE, KeyStroke.getKeyStroke(KeyEvent.VK_X, menuKeyMask));
			keyStrokes.put(BOOKMARK_PASTE_NODE, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuKeyMask));
			keyStrokes.put(CUT, KeyStroke.getKeyStroke(KeyEvent.VK_X, menuKeyMask));
			keyStrokes.put(COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C, menuKeyMask));
			keyStrokes.put(PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuKeyMask));
			keyStrokes.put(SELECT_ALL, KeyStroke.getKeyStroke(KeyEvent.VK_A, menuKeyMask));
			keyStrokes.put(SELECT_DIFF_NAMES, KeyStroke.getKeyStroke(KeyEvent.VK_D, menuKeyMask));
			keyStrokes.put(FIND, KeyStroke.getKeyStroke(KeyEvent.VK_F, menuKeyMask));
			// FIND_NEXT shares plain F3 with VIEW, and adding Shift gives the reverse search. The
			// same pairing appears in all three profiles.
			keyStrokes.put(FIND_NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
			keyStrokes.put(REVERSE_FIND_NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK));
			// The image viewer keys from here on use no modifiers. The three profiles bind them
			// identically.
			keyStrokes.put(NEXT_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
			keyStrokes.put(RELOAD_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			keyStrokes.put(PREVIOUS_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
			keyStrokes.put(ZOOM_IN, KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0));
			keyStrokes.put(ZOOM_OUT, KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0));
			keyStrokes.put(ROTATE_LEFT, KeyStroke.getKeyStroke(KeyEvent.VK_L, 0));
			keyStrokes.put(ROTATE_RIGHT, KeyStroke.getKeyStroke(KeyEvent.VK_R, 0));

		} else if (profile.equals(PROFILE_FLASHFXP)) {
			// The second profile moves TRANSFER from plain F5 to the menu modifier plus T. It also
			// leaves F5 for REFRESH_FOLDER.
			keyStrokes.put(TRANSFER, KeyStroke.getKeyStroke(KeyEvent.VK_T, menuKeyMask));
			keyStrokes.put(QUEUE, KeyStroke.getKeyStroke(KeyEvent.VK_Q, menuKeyMask));

			keyStrokes.put(RENAME, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			// Unlike the DalriNex profile, where DELETE_FILE needs Shift+Delete, here DELETE_FILE
			// and DELETE both use plain Delete.
			keyStrokes.put(DELETE_FILE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(DELETE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

			keyStrokes.put(REFRESH_FOLDER, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			keyStrokes.put(OPEN, KeyStroke.getKeyStroke(KeyEvent.VK_O, menuKeyMask));
			keyStrokes.put(MOVE, KeyStroke.getKeyStroke(KeyEvent.VK_M, menuKeyMask));
			// As in the first branch, the char literal is widened to an int key code, but with a
			// different value. NEW_FOLDER therefore gets a different stroke in this profile.
			keyStrokes.put(NEW_FOLDER, KeyStroke.getKeyStroke('\u009b', 0));
			keyStrokes.put(SAVE_LOCAL_PATH, KeyStroke.getKeyStroke(KeyEvent.VK_P, menuKeyMask));
			// The parentheses do not change the result, because OR-ing the two masks gives the
			// same value with or without them.
			keyStrokes.put(SAVE_REMOTE_PATH, KeyStroke.getKeyStroke(KeyEvent.VK_P, (menuKeyMask | InputEvent.SHIFT_DOWN_MASK)));
			keyStrokes.put(QUEUE_START, KeyStroke.getKeyStroke(KeyEvent.VK_Z, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_EDIT, KeyStroke.getKeyStroke(KeyEvent.VK_E, menuKeyMask));
			keyStrokes.put(VIEW, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuKeyMask));
			keyStrokes.put(EDIT, KeyStroke.getKeyStroke(KeyEvent.VK_E, menuKeyMask));
			keyStrokes.put(URL, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			keyStrokes.put(COPY_URL_TO_CLIPBOARD, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			// Here the queue reorder keys take single menu-modifier letters, where the first
			// profile used K, J, P and N.
			keyStrokes.put(QUEUE_ITEM_MOVE_UP, KeyStroke.getKeyStroke(KeyEvent.VK_U, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_D, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_TOP, KeyStroke.getKeyStroke(KeyEvent.VK_O, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_BOTTOM, KeyStroke.getKeyStroke(KeyEvent.VK_B, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_FAIL_RESET, KeyStroke.getKeyStroke(KeyEvent.VK_R, menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_FAIL_RESET_ALL, KeyStroke.getKeyStroke(KeyEvent.VK_R, menuKeyMask | InputEvent.ALT_DOWN_MASK));
			keyStrokes.put(QUEUE_ITEM_FAIL_MARK, KeyStroke.getKeyStroke(KeyEvent.VK_F, menuKeyMask));
			keyStrokes.put(QUEUE_PROPERTIES, KeyStroke.getKeyStroke(KeyEvent.VK_I, menuKeyMask));

			// QUEUE_RESTORE uses plain F11 in this profile, not the menu+U stroke it has in the
			// first.
			keyStrokes.put(QUEUE_RESTORE, KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
			keyStrokes.put(QUEUE_LOAD, KeyStroke.getKeyStroke(KeyEvent.VK_L, menuKeyMask));
			keyStrokes.put(QUEUE_SAVE, KeyStroke.getKeyStroke(KeyEvent.VK_S, menuKeyMask));

			keyStrokes.put(INVERT_SELECTION, KeyStroke.getKeyStroke(KeyEvent.VK_I, menuKeyMask));

			keyStrokes.put(SITE_MANAGER, KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));

			// The second profile gives many dialogs and panels bare function keys with no
			// modifier: F4, F6, F7, F8 and F12.
			keyStrokes.put(QUICK_CONNECT, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
			keyStrokes.put(NEW_SESSION, KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
			keyStrokes.put(GLOBAL_OPTIONS, KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
			keyStrokes.put(VIEW_TOOLBAR_INPUT, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
			keyStrokes.put(HELP_CONTENTS, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

			keyStrokes.put(ENTER_PRESSED, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			keyStrokes.put(CHANGE_TO_PARENT_DIRECTORY, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
			keyStrokes.put(QUEUE_ITEM_DELETE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(TAB, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));

			// This block of editing, search and image keys matches the closing block of each of
			// the other two branches stroke for stroke.
			keyStrokes.put(CUT, KeyStroke.getKeyStroke(KeyEvent.VK_X, menuKeyMask));
			keyStrokes.put(COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C, menuKeyMask));
			keyStrokes.put(PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuKeyMask));
			keyStrokes.put(SELECT_ALL, KeyStroke.getKeyStroke(KeyEvent.VK_A, menuKeyMask));
			keyStrokes.put(SELECT_DIFF_NAMES, KeyStroke.getKeyStroke(KeyEvent.VK_D, menuKeyMask));
			keyStrokes.put(FIND, KeyStroke.getKeyStroke(KeyEvent.VK_F, menuKeyMask));
			keyStrokes.put(FIND_NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
			keyStrokes.put(REVERSE_FIND_NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK));
			keyStrokes.put(NEXT_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
			keyStrokes.put(RELOAD_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			keyStrokes.put(PREVIOUS_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
			keyStrokes.put(ZOOM_IN, KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0));
			keyStrokes.put(ZOOM_OUT, KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0));
			keyStrokes.put(ROTATE_LEFT, KeyStroke.getKeyStroke(KeyEvent.VK_L, 0));
			keyStrokes.put(ROTATE_RIGHT, KeyStroke.getKeyStroke(KeyEvent.VK_R, 0));

		} else if (profile.equals(PROFILE_CUTEFTP)) {
			// The third profile binds the fewest commands. In particular, it leaves CLOSE_TAB,
			// CLOSE and CANCEL unbound.
			keyStrokes.put(HELP_CONTENTS, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

			keyStrokes.put(ENTER_PRESSED, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			keyStrokes.put(CHANGE_TO_PARENT_DIRECTORY, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
			keyStrokes.put(QUEUE_ITEM_DELETE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(TAB, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
			// TRANSFER uses the menu modifier plus Page Down here.
			keyStrokes.put(TRANSFER, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, menuKeyMask));
			keyStrokes.put(EDIT, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, menuKeyMask));
			keyStrokes.put(VIEW, KeyStroke.getKeyStroke(KeyEvent.VK_W, menuKeyMask));
			// OPEN and VIEW both resolve to the menu modifier plus W in this profile.
			keyStrokes.put(OPEN, KeyStroke.getKeyStroke(KeyEvent.VK_W, menuKeyMask));
			keyStrokes.put(PROPERTIES, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK));
			keyStrokes.put(QUEUE_PROPERTIES, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK));
			// SHIFT_DOWN_MASK | menuKeyMask gives the same value as the reverse order used in
			// other branches, because OR does not depend on order.
			keyStrokes.put(QUEUE_ITEM_MOVE_UP, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.SHIFT_DOWN_MASK | menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.SHIFT_DOWN_MASK | menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_TOP, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.SHIFT_DOWN_MASK | menuKeyMask));
			keyStrokes.put(QUEUE_ITEM_MOVE_BOTTOM, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.SHIFT_DOWN_MASK | menuKeyMask));
			keyStrokes.put(NEW_FOLDER, KeyStroke.getKeyStroke(KeyEvent.VK_M, menuKeyMask));
			keyStrokes.put(RENAME, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			keyStrokes.put(DELETE_FILE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(DELETE, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			keyStrokes.put(REFRESH_FOLDER, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			// In this profile, Escape is bound to ABORT and to no other command.
			keyStrokes.put(ABORT, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

			// This trailing block is the same shared set of editing and viewer keys as in the
			// other branches.
			keyStrokes.put(CUT, KeyStroke.getKeyStroke(KeyEvent.VK_X, menuKeyMask));
			keyStrokes.put(COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C, menuKeyMask));
			keyStrokes.put(PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuKeyMask));
			keyStrokes.put(SELECT_ALL, KeyStroke.getKeyStroke(KeyEvent.VK_A, menuKeyMask));
			keyStrokes.put(SELECT_DIFF_NAMES, KeyStroke.getKeyStroke(KeyEvent.VK_D, menuKeyMask));
			keyStrokes.put(FIND, KeyStroke.getKeyStroke(KeyEvent.VK_F, menuKeyMask));
			keyStrokes.put(FIND_NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
			keyStrokes.put(REVERSE_FIND_NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK));
			keyStrokes.put(NEXT_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
			keyStrokes.put(RELOAD_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			keyStrokes.put(PREVIOUS_IMAGE, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
			keyStrokes.put(ZOOM_IN, KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0));
			keyStrokes.put(ZOOM_OUT, KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0));
			keyStrokes.put(ROTATE_LEFT, KeyStroke.getKeyStroke(KeyEvent.VK_L, 0));
			keyStrokes.put(ROTATE_RIGHT, KeyStroke.getKeyStroke(KeyEvent.VK_R, 0));
		}
	}

	/**
	 * Returns the stroke that the most recent loadProfile call stored for this command string. It
	 * returns null when the command is unbound in that profile or no profile has been loaded yet.
	 * The cast always succeeds, because loadProfile only ever puts KeyStroke values into the
	 * table.
	 */
	public static KeyStroke lookupKeyStroke(String command) {
		return (KeyStroke) keyStrokes.get(command);
	}
}
