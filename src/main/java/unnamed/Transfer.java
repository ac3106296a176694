/*
 * Models one queue item (a transfer, delete, chmod, metadata change, command and similar) between
 * a source and a target FileEntry, with its status, retry count, progress counters and two lazily
 * created side objects: a QueueSlot for per-item options and a Details holder for display text.
 * getDirection derives the kind of operation from the extension type, or else from which ends are
 * remote, and most other methods branch on that result: canSkipTransfer, updateProgress,
 * toCsvLine, describe and getSize. Items are persisted as a comma-separated key=value string.
 * toOptionString writes it; createTransfer parses it, picks a subclass through newOfType, then
 * calls applyOptions. tryStart and reset change the running flag under the object's monitor.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Transfer {

	/**
	 * One logger shared by every instance; toCsvLine and openStream report caught exceptions
	 * through it.
	 */
	static Log log = LogFactory.getLog(Transfer.class);

	public static final String INNER_DELIM = ";";

	/**
	 * Values kept in status. The values are not contiguous. getStatusText has text for 1, 2 and 4,
	 * while STATUS_SUCCESS yields empty text and makes getAction return 2.
	 */
	public static final short STATUS_TRANSFERING = 1;
	public static final short STATUS_QUEUING = 2;
	public static final short STATUS_FAIL = 4;
	public static final short STATUS_SUCCESS = 6;

	/**
	 * These values are computed by getDirection and never stored. DIRECTION_ERROR comes back when
	 * source or target is null, or when a remote source would be downloaded into an archive
	 * target.
	 */
	public static final short DIRECTION_DOWNLOAD = 0;
	public static final short DIRECTION_UPLOAD = 1;
	public static final short DIRECTION_LOCAL = 2;
	public static final short DIRECTION_FXP = 3;
	public static final short DIRECTION_SYNC = 4;
	public static final short DIRECTION_DELETE = 5;
	public static final short DIRECTION_CHMOD = 6;
	public static final short DIRECTION_METADATA = 8;
	public static final short DIRECTION_SEND_COMMAND = 9;
	public static final short DIRECTION_COMPUTE_CHECKSUM = 10;
	public static final short DIRECTION_MAKE_DIR = 11;
	public static final short DIRECTION_MFMT = 12;
	public static final short DIRECTION_RESTORE_OBJECT = 13;
	public static final short DIRECTION_ERROR = -1;

	/**
	 * Short keys of the persisted key=value option string. This class reads and writes ov, et, ln,
	 * tf, gjid, tid, omd, tmv, ri and the five schedule keys; no other key is read here.
	 */
	public static final String OPTION_OVERWRITE = "ov";
	public static final String OPTION_CAT = "cat";
	public static final String OPTION_LINK_NAME = "ln";
	public static final String OPTION_TEMP_FILE = "tf";
	public static final String OPTION_EXTENSION_TYPE = "et";
	public static final String OPTION_ORIGIN_FILE_MD5 = "omd";
	public static final String OPTION_TO_MOVE = "tmv";
	public static final String OPTION_SCHEDULE_ENABLE = "se";
	public static final String OPTION_SCHEDULE_TIME = "st";
	public static final String OPTION_SCHEDULE_INTERVAL = "si";
	public static final String OPTION_SCHEDULE_REPEAT_ENABLE = "sre";
	public static final String OPTION_SCHEDULE_INTERVAL_TYPE = "sit";
	public static final String OPTION_INCLUDE_SUB_DIR = "isd";
	public static final String OPTION_FOLLOW_SYM_LINKS = "fsl";
	public static final String OPTION_IS_CASE_SENSITIVE = "ics";
	public static final String OPTION_ASYMMETRIC_MIRROR = "am";
	public static final String OPTION_MIRROR_DIR = "md";
	public static final String OPTION_DELETE_UNNECESSARY = "du";
	public static final String OPTION_COMPARE_CONTENT = "cc";
	public static final String OPTION_IGNORE_DATE = "id";
	public static final String OPTION_OVERWRITE_WHEN_MIRROR = "owm";
	public static final String OPTION_INCLUDE_MASK = "im";
	public static final String OPTION_EXCLUDE_MASK = "em";
	public static final String OPTION_IS_FILTER_LAST_MODIFIED = "ifl";
	public static final String OPTION_LAST_MODIFIED_INTERVAL_COUNT = "lic";
	public static final String OPTION_LAST_MODIFIED_INTERVAL_TYPE = "lit";
	public static final String OPTION_SYNC_LOCAL_FXP = "lfxp";
	public static final String OPTION_CHMOD_PERMISSION = "chp";
	public static final String OPTION_S3_PERMISSION = "s3p";
	public static final String OPTION_GS_PERMISSION = "gsp";
	public static final String OPTION_JCLOUD_PERMISSION = "jcp";
	public static final String OPTION_PERMISSION_OWNERID = "poi";
	public static final String OPTION_PERMISSION_OWNERDISP = "pod";
	public static final String OPTION_PERMISSION_INHERITANCE = "pi";
	public static final String OPTION_RECURSIVE = "rec";
	public static final String OPTION_COMMAND = "cmd";
	public static final String OPTION_MFMT = "mfmt";
	public static final String OPTION_MULTI_UPLOAD_PART_INDEX = "mupi";
	public static final String OPTION_MULTI_UPLOAD_PART_SIZE = "mups";
	public static final String OPTION_MULTI_UPLOAD_FILE_LENGTH = "mul";
	public static final String OPTION_MULTI_UPLOAD_STEP = "mus";
	public static final String OPTION_MULTI_UPLOAD_ID = "mui";
	public static final String OPTION_MULTI_UPLOAD_CHECKSUM = "muc";
	public static final String OPTION_METADATA_KEY = "mk";
	public static final String OPTION_METADATA_VALUE = "mv";
	public static final String OPTION_METADATA_REMOVE_KEY = "mrk";
	public static final String OPTION_METADATA_REMOVE_VALUE = "mrv";
	public static final String OPTION_GLACIER_JOB_ID = "gjid";
	public static final String OPTION_GLACIER_JOB_STATUS_CODE = "gjsc";
	public static final String OPTION_GLACIER_JOB_CREATION_DATE = "gjcd";
	public static final String OPTION_GLACIER_INVENTORY_RETRIEVAL = "gir";
	public static final String OPTION_GLACIER_LAST_CHECK_DATE = "glcd";
	public static final String OPTION_GLACIER_RETRIEVAL_TIER = "grt";
	public static final String OPTION_GLACIER_STORAGE_CLASS = "gsc";
	public static final String OPTION_GLACIER_RESTORE_DAY = "grd";
	public static final String OPTION_MULTI_DOWNLOAD_PART_SIZE = "mdps";
	public static final String OPTION_MULTI_DOWNLOAD_FILE_LENGTH = "mdl";
	public static final String OPTION_LOCAL_FXP = "lfxp";
	public static final String OPTION_RANGE_INFO = "ri";

	/**
	 * The "to" key is checked first by createTransfer: a true value builds a TaskGroup, a false
	 * one a plain Transfer, and in both cases the et key is not used to choose the class.
	 */
	public static final String OPTION_TASK_ID = "tid";
	public static final String OPTION_TASK_OPERATION = "to";
	public static final String OPTION_TASK_TOTAL_ITEM_NUMBER = "ttn";
	public static final String OPTION_TASK_TOTAL_CHILD_ITEM_NUMBER = "tcn";
	public static final String OPTION_TASK_STRONG_DEPENDENCY = "tsd";
	public static final String OPTION_TASK_OPERATION_DEPENDENCY = "tod";

	/**
	 * Values kept in type. newOfType maps several of them to subclasses, and getDirection maps
	 * several to a fixed direction. The rest fall back to comparing which ends are remote.
	 */
	public static final short EXTENSION_TYPE_UNKNOWN = 0;
	public static final short EXTENSION_SYNC = 1;
	public static final short EXTENSION_TYPE_DELETE = 2;
	public static final short EXTENSION_TYPE_VIEW = 3;
	public static final short EXTENSION_TYPE_EDIT = 4;
	public static final short EXTENSION_SITES_BACKUP = 5;
	public static final short EXTENSION_TYPE_DIFF = 6;
	public static final short EXTENSION_TYPE_CHMOD = 7;
	public static final short EXTENSION_TYPE_MOVE_TO = 8;
	public static final short EXTENSION_METADATA = 9;
	public static final short EXTENSION_SEND_COMMAND = 10;
	public static final short EXTENSION_MFMT = 11;
	public static final short EXTENSION_MULTI_UPLOAD_CHILD = 12;
	public static final short EXTENSION_MULTI_UPLOAD_PARENT = 13;
	public static final short EXTENSION_GLACIER_DOWNLOAD = 14;
	public static final short EXTENSION_COMPUTE_CHECKSUM = 15;
	public static final short EXTENSION_LOCAL_FXP = 16;
	public static final short EXTENSION_MULTI_DOWNLOAD_PARENT = 17;
	public static final short EXTENSION_TYPE_MKDIR = 18;
	public static final short EXTENSION_RESTORE_OBJECT = 19;

	public static final short GLACIER_STATUS_UNKNOWN = 0;
	public static final short GLACIER_STATUS_NOT_STARTED = 1;
	public static final short GLACIER_STATUS_INPROGRESS = 2;
	public static final short GLACIER_STATUS_SUCCEEDED = 3;
	public static final short GLACIER_STATUS_FAILED = 4;
	public static final short GLACIER_STATUS_POOLING = 5;

	public static final short GLACIER_RETRIEVE_TIER_STANDARD = 0;
	public static final short GLACIER_RETRIEVE_TIER_EXPEDITED = 1;
	public static final short GLACIER_RETRIEVE_TIER_BULK = 2;

	/**
	 * Column indices into the String[LOG_COL_MAX] arrays that csvHeader and toCsvLine build.
	 * LOG_COL_MAX must stay one past the highest index.
	 */
	public final static short LOG_COL_DIRECTION = 0;
	public final static short LOG_COL_TIMESTAMP = 1;
	public final static short LOG_COL_SRC_SITE = 2;
	public final static short LOG_COL_SRC_PATH = 3;
	public final static short LOG_COL_TGT_SITE = 4;
	public final static short LOG_COL_TGT_PATH = 5;
	public final static short LOG_COL_LENGTH = 6;
	public final static short LOG_COL_METADATA = 7;
	public final static short LOG_COL_MAX = 8;

	public final static String LOG_COL_HEADER_DIRECTION = "Direction";
	public final static String LOG_COL_HEADER_TIMESTAMP = "Timestamp";
	public final static String LOG_COL_HEADER_SRC_SITE = "Source Site";
	public final static String LOG_COL_HEADER_SRC_PATH = "Source Path";
	public final static String LOG_COL_HEADER_TGT_SITE = "Target Site";
	public final static String LOG_COL_HEADER_TGT_PATH = "Target Path";
	public final static String LOG_COL_HEADER_LENGTH = "File Length";
	public final static String LOG_COL_HEADER_METADATA = "Metadata";

	/**
	 * Markers that start the Direction column in toCsvLine, followed by the source and/or target
	 * site names. For example, a download from a site named A gives "vA".
	 */
	public final static String LOG_DIRECTION_UPLOAD = "^";
	public final static String LOG_DIRECTION_DOWNLOAD = "v";
	public final static String LOG_DIRECTION_DELETE = "d";
	public final static String LOG_DIRECTION_MKDIR = "m";
	public final static String LOG_DIRECTION_FXP = "x";
	public final static String LOG_DIRECTION_MOVE_TO = "r";
	public final static String LOG_DIRECTION_LOCAL_TRANSFER = "l";
	public final static String LOG_DIRECTION_SYNC = "s";
	public final static String LOG_SITE_UNKNOWN = "?";

	/**
	 * One static writer shared by csvHeader and every toCsvLine call, so a header and its data
	 * lines are formatted the same way.
	 */
	public static CsvWriter csvLineBuilder = new CsvWriter();

	// Shared information
	public FileEntry source = null;
	public FileEntry target = null;
	// Job data
	public short status = STATUS_QUEUING;
	/**
	 * Incremented by each updateProgress call and compared with the site's retry limit there.
	 */
	public int retryCount = 0;
	/**
	 * The default is the lowest short value. It is below -2, so describeThread reports it as the
	 * unknown transfer thread.
	 */
	short threadId = -32768;

	/**
	 * setPosition adds this offset to the index it is given, so position is an absolute offset.
	 * getSpeed subtracts the offset again to count only the bytes moved since the start.
	 */
	public long startOffset = 0l;
	long position = 0l;
	long lastPosition = 0l;
	/**
	 * Returned as-is by getProgressRatio for items that have no source and are not multipart
	 * upload children.
	 */
	double ratio = 0;
	/**
	 * Zero means the item has not started, and getSpeed then returns -1.
	 */
	long startTime = 0l;
	long endTime = 0l;
	/**
	 * Persisted under the gjid key and appended to getFullDescription for downloads with a known
	 * site.
	 */
	private String jobId = null; // used to identify job on Glacier server.

	// Outer data
	Details details = null;

	/**
	 * Running total of index deltas passed to setPosition.
	 */
	private long elapsed = 0l;
	private long pendingBytes = 0l;

	// Job options
	public short overwriteMode = 0;

	// Extra info
	private QueueSlot extra = null;
	/**
	 * Drives getDirection and so every method that branches on direction. applyOptions may
	 * overwrite it from the et key.
	 */
	public short type = EXTENSION_TYPE_UNKNOWN;

	public StatusSink sourceLimiter = null;
	public StatusSink targetLimiter = null;

	/**
	 * Links this item to a TaskGroup in the queue's task registry; null means the item is
	 * standalone. findJob, tryStart and getSize use it for their lookups.
	 */
	Integer taskId = null;

	/**
	 * Set by tryStart and cleared by reset, both synchronized, so two callers of tryStart cannot
	 * both get true.
	 */
	protected boolean running = false;
	/**
	 * Kept apart from the paused field of QueueSlot. That field is reached through setFlag and
	 * isFlag, which this class uses as the move flag (key tmv).
	 */
	private boolean paused = false;

	public final void setType(short type) {
		this.type = type;
	}

	public final short getType() {
		return type;
	}

	/**
	 * Created on first write only. The readers return "" while details is null, so reading never
	 * allocates.
	 */
	private Transfer.Details getDetails() {
		if (details == null)
			details = new Details();
		return details;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	/**
	 * Clearing with null when no QueueSlot exists returns early, so a clear never allocates one.
	 * Any other call creates the slot if needed and stores the entry.
	 */
	public final void setSiteRef(FileEntry r) {
		if (r == null) {
			if (extra == null) {
				return;
			}
		}
		getExtra().source = r;
	}

	public final FileEntry getSiteRef() {
		if (this.extra == null) return null;
		return this.extra.source;
	}

	/**
	 * Registers the source with the shared store. A non-null result is remembered as the site
	 * reference; null is returned unchanged and leaves the old reference in place.
	 */
	public final FileEntry resolveSource() {
		FileEntry r = StoreHolder.getStore().addItem(source);
		if (r != null) {
			setSiteRef(r);
		}

		return r;
	}

	/**
	 * Reuses the cached reference while it still exists. A stale reference is first removed from
	 * the store by detachSource, and then the source is registered again.
	 */
	public final FileEntry resolveSite() {
		FileEntry src = getSiteRef();
		if (src != null && src.exists()){
			return src;
		} else {
			if (src != null) {
				detachSource();
			}
			return resolveSource();
		}
	}

	/**
	 * Applies only to uploads and downloads; every other direction returns false. The remote end's
	 * AwsContext decides: a connected site gives true, otherwise the site must be both enabled and
	 * verified. A missing site gives false.
	 */
	public final boolean canSkipTransfer() {
		short direction = getDirection();
		if (direction == DIRECTION_UPLOAD) {
			AwsContext fo = this.target.getSite();
			if (fo == null) {
				return false;
			}
			if (fo.isConnected()) {
				return true;
			} else {
				return fo.isEnabled() && fo.isVerified();
			}
		} else if (direction == DIRECTION_DOWNLOAD) {
			// A download limited to a byte range always returns false here, before any site is
			// checked.
			if (getRange() != null) {
				return false;
			}
			AwsContext f = this.source.getSite();
			if (f == null) {
				return false;
			}

			// An inventory retrieval download also returns false, whatever the state of the site.
			if (this instanceof RetrievalOptions) {
				RetrievalOptions r = (RetrievalOptions) this;
				if (r.inventoryRetrieval) {
					return false;
				}
			}

			if (f.isConnected()) {
				return true;
			} else {
				return f.isEnabled() && f.isVerified();
			}
		}
		return false;
	}

	/**
	 * A path ending in .aes, in any letter case, gets a key built from the site. If building that
	 * key throws, the error is logged and the code falls back to CipherKey.get(), which every
	 * other path also uses.
	 */
	public static CipherStream openStream(AwsContext fo, String filePath) {
		if (filePath.toLowerCase().endsWith(".aes")) { // Decrypt data
			try {
				CipherStream cs = new CipherStream(new CipherKey(fo));
				return cs;
			} catch (Exception e) {
				log.error(e, e);
			}
		}
		return new CipherStream(CipherKey.get());
	}

	/**
	 * When canSkipTransfer holds, this returns the site reference, which may be null if none was
	 * set; otherwise it returns the source.
	 */
	public final FileEntry getSourceForJob() {
		return canSkipTransfer() ? getSiteRef() : this.source;
	}

	/**
	 * Mirrors getSourceForJob. When canSkipTransfer holds, both methods return the same site
	 * reference.
	 */
	public final FileEntry getTargetForJob() {
		return canSkipTransfer() ? getSiteRef() : this.target;
	}

	public final Integer getTaskId() {
		return taskId;
	}

	public final void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	/**
	 * Returns null for a standalone item. Otherwise it returns whatever the registry holds for the
	 * id, which may itself be null.
	 */
	public final TaskGroup findJob(QueueTableModel queue) {
		if (taskId == null) {
			return null;
		}
		return queue.taskRegistry.getTaskById(taskId);
	}

	private QueueSlot getExtra() {
		if (extra == null)
			extra = new QueueSlot();
		return extra;
	}

	/**
	 * Setting false without an existing QueueSlot is a no-op, so the slot is only allocated to
	 * store a true value.
	 */
	public final void setFlag(boolean paused) {
		if (!paused && this.extra == null) {
			return;
		}
		getExtra().paused = paused;
	}

	public final boolean isFlag() {
		if (this.extra == null) return false;
		return this.extra.paused;
	}

	/** 2 when the item has already succeeded and only waits to be taken off the queue. */
	public final int getAction() {
		// Every other status, including failure, gives 0.
		return status == STATUS_SUCCESS ? 2 : 0;
	}

	/**
	 * Returns the raw slot without creating it, so callers must handle null.
	 */
	public final QueueSlot getTransferOptions() {
		return this.extra;
	}

	/**
	 * Replaces the whole slot, so the site reference, schedule, range, origin MD5 and move flag
	 * all change together.
	 */
	public final void setTransferOptions(QueueSlot options) {
		this.extra = options;
	}

	/**
	 * As with setSiteRef, clearing with null when no slot exists allocates nothing.
	 */
	public final void setSchedule(TransferState ts) {
		if (ts == null) {
			if (extra == null) {
				return;
			}
		}
		getExtra().state = ts;
	}

	public final TransferState getSchedule() {
		if (this.extra == null) return null;
		return this.extra.state;
	}

	/**
	 * Always creates the slot, even when the range is null.
	 */
	public final void setRange(ByteRange range) {
		getExtra().byteRange = range;
	}

	public final ByteRange getRange() {
		if (this.extra == null) return null;
		return this.extra.byteRange;
	}
	
	/**
	 * The MD5 is stored in the QueueSlot's name field and persisted under the omd key.
	 */
	public final void setOriginMd5(String originMd5) {
		if (originMd5 == null) {
			if (extra == null) {
				return;
			}
		}
		getExtra().name = originMd5;
	}

	public final String getOriginMd5() {
		if (this.extra == null) return null;
		return this.extra.name;
	}

	/**
	 * True only for EXTENSION_SYNC, the type that getDirection maps to DIRECTION_SYNC.
	 */
	public final boolean isUpload() {
		return this.type == Transfer.EXTENSION_SYNC;
	}

	/**
	 * True for the view, edit, diff and sites-backup extension types. All four reach
	 * getDirection's remote-end comparison.
	 */
	public final boolean isDownload() {
		return this.type == Transfer.EXTENSION_TYPE_VIEW
				|| this.type == Transfer.EXTENSION_TYPE_EDIT
				|| this.type == Transfer.EXTENSION_TYPE_DIFF
				|| this.type == Transfer.EXTENSION_SITES_BACKUP;
	}

	/**
	 * True only for EXTENSION_TYPE_DELETE.
	 */
	public final boolean isQueuing() {
		return this.type == Transfer.EXTENSION_TYPE_DELETE;
	}

	public final void setComment(String comment) {
		getDetails().comment = comment;
	}

	public final String getComment() {
		if (this.details == null) return "";
		return this.details.comment;
	}

	public final void setPriority(int priority) {
		getDetails().priority = priority;
	}

	public final void setTimestamp(String timestamp) {
		getDetails().timestamp = timestamp;
	}

	public final String getTimestamp() {
		if (this.details == null) return "";
		return this.details.timestamp;
	}

	public final void setTag(String tag) {
		getDetails().tag = tag;
	}

	public final String getTag() {
		if (this.details == null) return "";
		return this.details.tag;
	}

	public final void setDestination(String destination) {
		getDetails().destination = destination;
	}

	public final String getDestination() {
		if (this.details == null) return "";
		return this.details.destination;
	}

	public final void setPath(String path) {
		getDetails().path = path;
	}

	public final String getPath() {
		if (this.details == null) return "";
		return this.details.path;
	}

	public final short getOverwriteMode() {
		return overwriteMode;
	}

	/**
	 * A non-negative id is shown one-based, so id 2 becomes the "thread" text followed by " 3".
	 * Ids -1 and -2 map to the local and assistant thread strings; any other negative id maps to
	 * the unknown-thread string, read from the strings bundle on each call.
	 */
	public static String describeThread(int threadId) {
		String temp = "";
		if (threadId >= 0) {
			temp = temp + Messages.get("thread") + " " + (threadId + 1);
		} else if (threadId == -1) {
			temp = temp + ResourceBundle.getBundle("resources/bundle/strings").getString("local_transfer_thread");
		} else if (threadId == -2) {
			temp = temp + ResourceBundle.getBundle("resources/bundle/strings").getString("assistent_transfer_thread");
		} else {
			temp = temp + ResourceBundle.getBundle("resources/bundle/strings").getString("unknown_transfer_thread");
		}
		return temp;
	}

	/**
	 * A queued item with a schedule shows its start time, formatted with the date format from
	 * Preferences. A queued item without one shows plain queuing text. STATUS_SUCCESS and any
	 * unlisted status give "".
	 */
	public final String getStatusText() {
		String text = "";
		switch (status) {
		case Transfer.STATUS_TRANSFERING:
			text = text + Messages.get("Processing by") + " " + describeThread(threadId);
			break;
		case STATUS_QUEUING:
			if (getSchedule() != null) {
				text = text + Messages.get("Start on") + " " + (Preferences.getInstance()).getDateFormat().format(new Date(getSchedule().timestamp));
			} else
				text = text + Messages.get("Queuing");
			break;
		case Transfer.STATUS_FAIL:
			text = text + Messages.get("Failed");
			break;
		}
		return text;
	}

	public final void setName(String name) {
		getDetails().name = name;
	}

	public final String getName() {
		if (this.details == null) return "";
		return this.details.name;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * Counts one more attempt. It stamps the relevant site with the current time and sets
	 * STATUS_FAIL once the counter reaches that site's retry limit or the site is missing. For
	 * example, with a limit of 3, the third call fails the item. Directions not listed below only
	 * increment the counter.
	 */
	public final void updateProgress(int errorCode)
	{
		retryCount++;
		long now = System.currentTimeMillis();
		short direction = this.getDirection();
		switch (direction) {
		case Transfer.DIRECTION_DOWNLOAD:
			AwsContext fo1 = source.getSite();
			if (fo1 != null) fo1.touch(now);
			if (fo1 == null || retryCount >= fo1.getRetryLimit()) {
				status = Transfer.STATUS_FAIL;
			}
			break;
		// FXP checks the target site and then the source site, so reaching either limit fails the
		// transfer. An item whose site is missing fails at once.
		case Transfer.DIRECTION_FXP:
			AwsContext fo2 = target.getSite();
			if (fo2 != null) fo2.touch(now);
			if (fo2 == null || retryCount >= fo2.getRetryLimit()) {
				status = Transfer.STATUS_FAIL;
			}

			AwsContext fo3 = source.getSite();
			if (fo3 != null) fo3.touch(now);
			if (fo3 == null || retryCount >= fo3.getRetryLimit()) {
				status = Transfer.STATUS_FAIL;
			}
			break;
		case Transfer.DIRECTION_UPLOAD:
			// A multipart upload child is checked against the retry limit of its parent task's
			// target site and does not touch that site. If the group, its task or the site is
			// missing, the status is left unchanged.
			if (type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) {
				AppContext appContext = AppContext.getInstance();
				TaskGroup jobGroup = appContext.queueModel.taskRegistry.getTaskById(taskId);
				if (jobGroup != null) {
					if (jobGroup.task != null) {
						AwsContext f = jobGroup.task.target.getSite();
						if (f != null && retryCount >= f.getRetryLimit()) {
							status = Transfer.STATUS_FAIL;
						}
					}
				}
			} else {
				AwsContext fo4 = target.getSite();
				if (fo4 != null) fo4.touch(now);
				if (fo4 == null || retryCount >= fo4.getRetryLimit()) {
					status = Transfer.STATUS_FAIL;
				}
			}
			break;
		}
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Returns bytes per second. For example, position 5,000,000, startOffset 1,000,000 and a 2,000
	 * ms interval give 4,000,000 / 2000 * 1000 = 2,000,000. Before start it returns -1, and for a
	 * zero interval 0.0.
	 */
	public final double getSpeed() {
		if (startTime == 0) {
			return -1;
		} else {
			long downloadBytes = position - startOffset;
			long timeElapsed = (endTime - startTime);
			if (timeElapsed == 0) {
				return 0.0;
			}
			double speed = ((double) downloadBytes / timeElapsed) * 1000;
			return speed;
		}
	}

	/**
	 * Fills every column with its header text, in index order, and formats the row with the shared
	 * CsvWriter.
	 */
	public static String csvHeader() {
		String[] cols = new String[LOG_COL_MAX];
		cols[LOG_COL_DIRECTION] = LOG_COL_HEADER_DIRECTION;
		cols[LOG_COL_TIMESTAMP] = LOG_COL_HEADER_TIMESTAMP;
		cols[LOG_COL_SRC_SITE] = LOG_COL_HEADER_SRC_SITE;
		cols[LOG_COL_SRC_PATH] = LOG_COL_HEADER_SRC_PATH;
		cols[LOG_COL_TGT_SITE] = LOG_COL_HEADER_TGT_SITE;
		cols[LOG_COL_TGT_PATH] = LOG_COL_HEADER_TGT_PATH;
		cols[LOG_COL_LENGTH] = LOG_COL_HEADER_LENGTH;
		cols[LOG_COL_METADATA] = LOG_COL_HEADER_METADATA;
		// write header
		return csvLineBuilder.toCsvLine(cols);
	}

	/**
	 * Every column starts as "", and the timestamp is always the current time. The direction
	 * column is built from a marker plus site names, or "?" when a site is unknown. Returns null
	 * for multipart upload children, for directions without a case below, and when an exception is
	 * caught and logged.
	 */
	public final String toCsvLine(StringHolder context) {
		String[] cols = new String[LOG_COL_MAX];
		cols[LOG_COL_DIRECTION] = "";
		cols[LOG_COL_TIMESTAMP] = "";
		cols[LOG_COL_SRC_SITE] = "";
		cols[LOG_COL_SRC_PATH] = "";
		cols[LOG_COL_TGT_SITE] = "";
		cols[LOG_COL_TGT_PATH] = "";
		cols[LOG_COL_LENGTH] = "";
		cols[LOG_COL_METADATA] = "";
		try {
			cols[LOG_COL_TIMESTAMP] = DateUtil.format(new Date());
			switch (getDirection()) {
			case Transfer.DIRECTION_DOWNLOAD:
				cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_DIRECTION_DOWNLOAD;
				if (source != null && source.getSite() != null && source.getSite() instanceof AwsContext) {
					AwsContext src = source.getSite();
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + src.getSiteName();
				} else {
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_SITE_UNKNOWN;
				}

				cols[LOG_COL_SRC_SITE] = (source != null && source.getSite() != null) ? source.getSite().getHost() : "";
				cols[LOG_COL_SRC_PATH] = (source != null) ? source.getPath() : "";
				cols[LOG_COL_TGT_SITE] = "";
				if (target != null) {
					cols[LOG_COL_TGT_PATH] = target.getPath();
					cols[LOG_COL_LENGTH] = Long.toString(target.getSize());
				}
				break;

			case Transfer.DIRECTION_UPLOAD:
				// No csv line for a multipart upload child part
				if (type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) {
					return null;
				}

				cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_DIRECTION_UPLOAD;
				if (target != null && target.getSite() != null && target.getSite() instanceof AwsContext) {
					AwsContext tgt = target.getSite();
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + tgt.getSiteName();
					// The metadata column is filled only when the target site is known; when it is
					// not, the column stays empty.
					cols[LOG_COL_METADATA] = cols[LOG_COL_METADATA] + ExtraMetadata.build(this, context);
				} else {
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_SITE_UNKNOWN;
				}

				cols[LOG_COL_SRC_SITE] = "";
				cols[LOG_COL_SRC_PATH] = source.getPath();
				cols[LOG_COL_TGT_SITE] = (target != null && target.getSite() != null) ? target.getSite().getHost() : "";
				if (target != null) {
					cols[LOG_COL_TGT_PATH] = target.getPath();
					cols[LOG_COL_LENGTH] = Long.toString(target.getSize());
				}
				break;

			case Transfer.DIRECTION_FXP:
				// Items of type move-to use the r marker; every other FXP item uses x. Both are
				// followed by the source and then the target site name.
				if (type == Transfer.EXTENSION_TYPE_MOVE_TO) {
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_DIRECTION_MOVE_TO;
				}
				else {
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_DIRECTION_FXP;
				}

				if (source != null && source.getSite() != null && source.getSite() instanceof AwsContext) {
					AwsContext src = source.getSite();
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + src.getSiteName();
				} else {
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_SITE_UNKNOWN;
				}

				if (target != null && target.getSite() != null && target.getSite() instanceof AwsContext) {
					AwsContext tgt = target.getSite();
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + tgt.getSiteName();
					cols[LOG_COL_METADATA] = cols[LOG_COL_METADATA] + ExtraMetadata.build(this, context);
				} else {
					cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_SITE_UNKNOWN;
				}

				cols[LOG_COL_SRC_SITE] = (source != null && source.getSite() != null) ? source.getSite().getHost() : "";
				cols[LOG_COL_SRC_PATH] = (source != null) ? source.getPath() : "";
				cols[LOG_COL_TGT_SITE] = (target != null && target.getSite() != null) ? target.getSite().getHost() : "";
				if (target != null) {
					cols[LOG_COL_TGT_PATH] = target.getPath();
					cols[LOG_COL_LENGTH] = Long.toString(target.getSize());
				}
				break;

			// Local copies record paths and length but no sites, and the direction column holds
			// only the marker.
			case Transfer.DIRECTION_LOCAL:
				cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_DIRECTION_LOCAL_TRANSFER;

				cols[LOG_COL_SRC_SITE] = "";
				cols[LOG_COL_SRC_PATH] = (source != null) ? source.getPath() : "";
				cols[LOG_COL_TGT_SITE] = "";
				if (target != null) {
					cols[LOG_COL_TGT_PATH] = target.getPath();
					cols[LOG_COL_LENGTH] = Long.toString(target.getSize());
				}
				break;

			// Sync lines carry no site names in the direction column and no length, only hosts and
			// paths.
			case Transfer.DIRECTION_SYNC: // synchronize
				cols[LOG_COL_DIRECTION] = cols[LOG_COL_DIRECTION] + LOG_DIRECTION_SYNC;

				cols[LOG_COL_SRC_SITE] = (source != null && source.getSite() != null && source.getSite() instanceof AwsContext) ? source.getSite().getHost() : "";
				cols[LOG_COL_SRC_PATH] = (source != null) ? source.getPath() : "";
				cols[LOG_COL_TGT_SITE] = (target != null && target.getSite() != null && target.getSite() instanceof AwsContext) ? target.getSite().getHost() : "";
				if (target != null) {
					cols[LOG_COL_TGT_PATH] = target.getPath();
				}
				break;
			}

			// Directions that set no marker, such as delete, chmod or mkdir, leave this column
			// empty and so produce no log line.
			if (cols[LOG_COL_DIRECTION].equals("")) {
				return null;
			}

			String line = csvLineBuilder.toCsvLine(cols);
			return line;
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Fails if the item is already running. A strongly dependent item that belongs to a task
	 * starts only when isBlocked returns true. Because running is set inside the same synchronized
	 * call, only one caller wins.
	 */
	public synchronized boolean tryStart(boolean strongDependent, long requestedTime) {
		if (running) {
			return false;
		}

		if (strongDependent && taskId != null) {
			if (!isBlocked()) {
				return false;
			}
		}

		running = true;
		return true;
	}

	/**
	 * Clears the running flag under the same lock as tryStart, so the item can be started again.
	 */
	public final synchronized void reset() {
		running = false;
		running = false;
	}

	// True when this item may be started now.
	private synchronized boolean isBlocked() {
		// A delete or move-to whose source is remote returns true without asking the task
		// registry.
		if (this.type == EXTENSION_TYPE_DELETE || this.type == EXTENSION_TYPE_MOVE_TO) {
			if (this.source != null && this.source.isRemote()) {
				return true;
			}
		}

		AppContext appContext = AppContext.getInstance();
		// For any other case, the result is true while the registry reports the task as not ready.
		return !appContext.queueModel.taskRegistry.isReady(taskId);
	}

	/**
	 * Returns -1 when the size is unknown. For a remote source the cast to AccountConfig assumes
	 * that type. With a source present, a virtual source gives -1, a byte range gives its length,
	 * and otherwise the source size is returned.
	 */
	public final long getSize(QueueTableModel queue) {
		if (source != null) {
			if (source.isRemote() && ((AccountConfig) source).getSize() < 0) {
				return -1;
			}
			if (source.isVirtual()) {
				return -1;
			}
			if (this.getRange() != null) {
				return this.getRange().getLength();
			}
			return source.getSize();
		} else if (this.type == EXTENSION_MULTI_UPLOAD_CHILD) {
			if (this.taskId != null) {
				TaskGroup g = queue.taskRegistry.getTaskById(this.taskId);
				if (g != null) {
					if (g.task != null && g.task instanceof MultiUploadItem) {
						MultiUploadItem tx = (MultiUploadItem) g.task;
						UploadItem item = (UploadItem) this;
						long fileLength = tx.fileLength;
						long partSize = tx.partSize;
						// Part count is the ceiling of fileLength / partSize. For example,
						// 10,485,760 bytes in 4,194,304-byte parts gives 2 + 1 = 3 parts: indexes
						// 0 and 1 return 4,194,304, and index 2 returns the remainder, 2,097,152.
						long parts = fileLength / partSize + (fileLength % partSize > 0 ? 1 : 0);
						if (item.partIndex < parts - 1) {
							if (item.partIndex >= 0) {
								return partSize;
							}
						}

						if (item.partIndex == parts - 1) {
							// When the length divides evenly, the last part is a full part. An
							// index outside 0 to parts-1 falls through to -1.
							return fileLength % partSize == 0 ? partSize : fileLength % partSize;
						}
					}
				}
			}
		} else if (this.type == Transfer.EXTENSION_COMPUTE_CHECKSUM && taskId != null) {
			// A checksum item reports the size of its parent task's source file.
			TaskGroup g = queue.taskRegistry.getTaskById(this.taskId);
			if (g != null) {
				if (g.task != null && g.task.source != null) {
					return g.task.source.getSize();
				}
			}
		}

		return -1;
	}

	/**
	 * Divides position by getSize, so position 2,500 against a size of 10,000 gives 0.25.
	 * Unknown-size remote files, inventory retrievals and virtual sources give 0. Items with no
	 * source fall back to the stored ratio, except multipart upload children.
	 */
	public double getProgressRatio(QueueTableModel queue) {
		if (source != null) {
			if (source.isRemote()) {
				if (((AccountConfig) source).getSize() < 0) {
					return 0;
				}
				if (this.type == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
					RetrievalOptions r = (RetrievalOptions) this;
					if (r.inventoryRetrieval) {
						return 0;
					}
				}
			}

			if (source.isVirtual()) {
				return 0;
			}
			long size = getSize(queue);
			if (size <= 0) {
				log.warn("Size is small or equal to zero!");
				return 0;
			}
			return position / (double) size;
		} else if (this.type == EXTENSION_MULTI_UPLOAD_CHILD) {
			long size = getSize(queue);
			if (size < 0) {
				log.warn("Size is small than zero");
				return 0;
			}
			return position / (double) size;
		}
		return ratio;
	}

	/**
	 * Removes the cached reference from the shared store before clearing it, so resolveSite
	 * registers the source afresh next time.
	 */
	public void detachSource() {
		FileEntry r = getSiteRef();
		if (r != null) {
			StoreHolder.getStore().removeItem(r);
			setSiteRef(null);
		}
	}

	public final void setStartTime(long st) {
		this.startTime = st;
	}

	/**
	 * Builds one line of display text for the item's direction. Directions without a case return
	 * "". For several directions isFlag selects the "Move" wording.
	 */
	public final String describe() {
		String temp = "";
		String debugMode = "false";
		if (debugMode.equals("true")) {
			temp = temp + "taskId=" + taskId + "; ";
		}
		short direction = getDirection();

		switch (direction) {
		case Transfer.DIRECTION_DOWNLOAD:
			if (this.source == null || this.source.getSite() == null) {
				temp = temp + "Download site is not defined";
			} else {
				if (this.isFlag()) {
					temp = temp + Messages.get("Download/Move from") + " " + this.source.getSite().getDisplayName();
				} else {
					temp = temp + Messages.get("Download from") + " " + this.source.getSite().getDisplayName();
				}

				// The range is appended only when a download site is known.
				if (this.getRange() != null) {
					temp = temp + "; range=" + this.getRange().describe();
				}

				if (this.type == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
					RetrievalOptions r = (RetrievalOptions) this;
					temp = temp + "; Tier=" + r.getTierName();
				}
			}
			break;

		case Transfer.DIRECTION_UPLOAD:
			if (this.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) {
				UploadItem item = (UploadItem) this;
				temp = temp + "Multipart upload part " + item.partIndex;
			} else {
				if (this.target == null || this.target.getSite() == null) {
					temp = temp + "Upload site is not defined";
				} else if (this.isFlag()) {
					temp = temp + Messages.get("Upload/Move to") + " "
							+ this.target.getSite().getDisplayName();
				} else {
					temp = temp + Messages.get("Upload to") + " "
							+ this.target.getSite().getDisplayName();
				}
			}
			break;

		case Transfer.DIRECTION_LOCAL:
			// The archive flags of both ends choose the wording, and a set move flag adds "/Move".
			if (source.isArchive() && target.isArchive()) {
				temp = temp + Messages.get("Direct archive copy");
			} else if (source.isArchive()) {
				temp = temp + Messages.get("Extract from archive");
			} else if (target.isArchive()) {
				temp = temp + Messages.get("Compress to archive");
			} else {
				temp = temp + Messages.get("Local copy");
			}
			if (this.isFlag()) {
				temp = temp + "/" + Messages.get("Move");
			}
			break;

		case Transfer.DIRECTION_FXP:
			if (source == null || source.getSite() == null) {
				temp = temp + "Fxp source site is not defined";
			} else if (target == null || target.getSite() == null) {
				temp = temp + "Fxp target site is not defined";
			} else if (this.type == Transfer.EXTENSION_TYPE_MOVE_TO) {
				temp = temp + Messages.get("Move to") + this.target.getSite().getDisplayName();
			} else if (this.type == Transfer.EXTENSION_LOCAL_FXP) {
				if (this.isFlag()) {
					temp = temp + Messages.get("Site-local-site/Move");
				} else {
					temp = temp + Messages.get("Site-local-site");
				}
			} else {
				if (this.isFlag()) {
					temp = temp + Messages.get("FXP/Move from site1 to site2",
							source.getSite().getDisplayName(),
							target.getSite().getDisplayName());
				} else {
					temp = temp + Messages.get("FXP from site1 to site2",
							source.getSite().getDisplayName(),
							target.getSite().getDisplayName());
				}
			}
			break;

		case Transfer.DIRECTION_SYNC:
			if (source == null || source.getSite() == null) {
				temp = temp + "Synchronization source site is not defined";
			} else if (target == null || target.getSite() == null) {
				temp = temp + "Synchronization target site is not defined";
			} else {
				temp = temp + Messages.get("Synchronize between")
						+ " "
						+ source.getSite().getDisplayName()
						+ " and "
						+ target.getSite().getDisplayName();
			}
			break;

		case Transfer.DIRECTION_DELETE:
			if (source == null || source.getSite() == null) {
				temp = temp + "Delete file's site is not defined";
			} else
				temp = temp + Messages.get("Delete from") + " " + source.getSite().getDisplayName();
			break;

		case Transfer.DIRECTION_CHMOD:
			if (source == null || source.getSite() == null) {
				temp = temp + "CHMOD source site is not defined";
			} else
			temp = temp + Messages.get("CHMOD at") + " "
					+ source.getSite().getDisplayName();
			break;

		case Transfer.DIRECTION_METADATA:
			if (source == null || source.getSite() == null) {
				temp = temp + "Change metadata's source site is not defined";
			} else
			temp = temp + Messages.get("Change metadata at") + " "
					+ source.getSite().getDisplayName();
			break;

		case Transfer.DIRECTION_SEND_COMMAND:
			if (source == null || source.getSite() == null) {
				temp = temp + "Send command's source site is not defined";
			} else {
			// The cast relies on newOfType, which builds a ShellCommandOptions for
			// EXTENSION_SEND_COMMAND.
			ShellCommandOptions so = (ShellCommandOptions) this;
			temp = temp
					+ Messages.get("Send command") + " \"" + so.command + "\" " + Messages.get("at")
					+ " " + source.getSite().getDisplayName();
			}
			break;
		case Transfer.DIRECTION_COMPUTE_CHECKSUM:
			temp = temp + Messages.get("Compute checksum");
			break;

		case Transfer.DIRECTION_MAKE_DIR:
			if (source == null || source.getSite() == null) {
				temp = temp + "MKDIR's source site is not defined";
			} else
			temp = temp + Messages.get("MKDIR_at",
					source.getSite().getDisplayName());
			break;

		case Transfer.DIRECTION_MFMT:
			if (source == null || source.getSite() == null) {
				temp = temp + "MFMT source site is not defined";
			} else
			temp = temp + Messages.get("MFMT at") + " "
					+ source.getSite().getDisplayName();
			break;

		case Transfer.DIRECTION_RESTORE_OBJECT:
			// The cast relies on newOfType, which builds a GlacierRestoreOptions for
			// EXTENSION_RESTORE_OBJECT.
			GlacierRestoreOptions glacierRestoreOption = (GlacierRestoreOptions) this;
			temp = temp + Messages.get("Restore");
			temp = temp + "; StorageClass=" + glacierRestoreOption.storageClass;
			temp = temp + "; Tier=" + glacierRestoreOption.getTierName();
			break;
		}

		return temp;
	}

	/**
	 * Starts from describe() and, for downloads with a known site, adds the range and job id.
	 * Glacier downloads also get the status code and job dates; restore items get their status
	 * code and dates.
	 */
	public final String getFullDescription() {
		String temp = describe();
		short direction = getDirection();
		switch (direction) {
		case Transfer.DIRECTION_DOWNLOAD:
			if (source != null && source.getSite() != null) {
				if (this.getRange() != null) {
					temp = temp + "; range=" + this.getRange().describe();
				}

				if (getJobId() != null) {
					temp = temp + "; jobId=" + getJobId();
				}

				if (type == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
					RetrievalOptions r = (RetrievalOptions) this;
					temp = temp + "; StatusCode=" + RetrievalOptions.describeStatus(r.statusCode);
					if (r.creationDate != null) {
						temp = temp + "; JobCreation=" + r.creationDate.toString();
					}
					if (r.completionDate != null) {
						temp = temp + "; LastCheckDate=" + r.completionDate.toString();
					}
				}
			}
			break;

		case Transfer.DIRECTION_RESTORE_OBJECT:
			GlacierRestoreOptions glacierRestoreOption = (GlacierRestoreOptions) this;
			temp = temp + "; StatusCode=" + RetrievalOptions.describeStatus(glacierRestoreOption.jobType);
			if (glacierRestoreOption.jobCreated != null) {
				temp = temp + "; JobCreation=" + glacierRestoreOption.jobCreated.toString();
			}

			if (glacierRestoreOption.lastCheckDate != null) {
				temp = temp + "; LastCheckDate=" + glacierRestoreOption.lastCheckDate.toString();
			}
			break;
		}

		return temp;
	}

	/**
	 * Rebuilds an item from its persisted option string. Tokens are split on commas, keys are
	 * trimmed, and unquoted values keep their spacing. A token without '=', or with '=' first,
	 * gives an empty key and is dropped. Source and target are assigned before applyOptions
	 * because the ln key inspects the source.
	 */
	public static Transfer createTransfer(short strategy, FileEntry src, FileEntry dst, long position, String propsStr) {
		HashMap<String, String> dic = null;

		if (propsStr != null) {
			// StringTokenizer skips empty tokens, so ",," between entries adds nothing.
			StringTokenizer entry = new StringTokenizer(propsStr, ",");
			if (entry.hasMoreTokens()) {
				dic = new HashMap<String, String>();
				while (entry.hasMoreTokens()) {
					String item = entry.nextToken();
					int equalsIndex = item.indexOf('=');
					String key = "";
					String value = "";
					if (equalsIndex > 0) {
						key = item.substring(0, equalsIndex).trim();
						value = item.substring(equalsIndex + 1);
						// A quoted value may contain commas, so the following tokens are glued
						// back on. For example, ln="a,b" splits into "ln=\"a" and "b\"" and is
						// rejoined as "a,b".
						if (value.startsWith("\"")) {
							while (entry.hasMoreTokens()) {
								if (!value.trim().endsWith("\"")) {
									value = value + "," + entry.nextToken();
								}
								else {
									int count = 0;
									for (int i = 0; i < value.length(); i++) {
										if (value.charAt(i) == '"') {
											count++;
										}
									}

									// An even quote count means the closing quote has been
									// reached. For "a"",b", the first piece "a"" ends with a quote
									// but holds 3 quotes, so ",b\"" is appended, giving 4.
									if ((count % 2) == 0) {
										break;
									}
									value = value + "," + entry.nextToken();
								}
							}
							value = value.trim();
							if (value.startsWith("\"")) {
								value = value.substring(1);
							}
							if (value.endsWith("\"")) {
								value = value.substring(0, value.length() - 1);
							}

							// Undoes the doubling of quotes that toOptionString applies when
							// escaping link names and temp paths.
							value = value.replaceAll("\"\"", "\"");
						}
					}
					if (value != null && key != null && key.length() > 0) {
						dic.put(key, value);
					}
				}
			}
		}

		Transfer t = null;
		if (dic != null) {
			if (dic.containsKey(Transfer.OPTION_TASK_OPERATION)) {
				boolean isMultipleParent = LongParser.parseBoolean(dic.get(Transfer.OPTION_TASK_OPERATION), false);
				if (isMultipleParent) {
					t = new TaskGroup();
				} else {
					t = new Transfer();
				}
			}
			else {
				if (dic.containsKey(Transfer.OPTION_EXTENSION_TYPE)) {
					short et = LongParser.parseShort(dic.get(Transfer.OPTION_EXTENSION_TYPE), Transfer.EXTENSION_TYPE_UNKNOWN);
					t = Transfer.newOfType(et);
				}
				else {
					t = new Transfer();
				}
			}
		}
		else {
			t = new Transfer();
		}
		// The position is set while startOffset is still 0, so the stored position equals the
		// argument.
		t.status = strategy;
		t.setPosition(position);
		t.source = src;
		t.target = dst;
		if (dic != null) {
			t.applyOptions(dic);
		}

		return t;
	}

	/**
	 * Extension types without a case get a plain Transfer. In every case the requested type is
	 * stored on the result, and a Glacier download is also passed through resetFailed.
	 */
	public static Transfer newOfType(short extensionType) {
		Transfer r = null;
		switch(extensionType) {
			case Transfer.EXTENSION_LOCAL_FXP:
				r = new LocalFxpItem();
				break;
			case Transfer.EXTENSION_SYNC:
				r = new NotificationOptions();
				break;
			case Transfer.EXTENSION_MFMT:
				r = new ModifiedDateItem();
				break;
			case Transfer.EXTENSION_METADATA:
				r = new MetadataItem();
				break;
			case Transfer.EXTENSION_SEND_COMMAND:
				r = new ShellCommandOptions();
				break;
			case Transfer.EXTENSION_TYPE_CHMOD:
				r = new PermissionMask();
				break;
			case Transfer.EXTENSION_MULTI_UPLOAD_PARENT:
				r = new MultiUploadItem();
				break;
			case Transfer.EXTENSION_MULTI_UPLOAD_CHILD:
				r = new UploadItem();
				break;
			case Transfer.EXTENSION_MULTI_DOWNLOAD_PARENT:
				r = new MultiDownloadItem();
				break;
			case Transfer.EXTENSION_GLACIER_DOWNLOAD:
				RetrievalOptions retrieval = new RetrievalOptions();
				retrieval.resetFailed();
				r = retrieval;
				break;
			case Transfer.EXTENSION_RESTORE_OBJECT:
				r = new GlacierRestoreOptions();
				break;
			case Transfer.EXTENSION_SITES_BACKUP:
				r = new CategoryOptions();
				break;
			default:
				r = new Transfer();
		}
		r.type = extensionType;
		return r;
	}

	/**
	 * Reads the keys known to this class from the parsed map. The old "overwrite" key is read
	 * after "ov", so it wins when both are present. The et key replaces type even after newOfType
	 * chose a subclass.
	 */
	protected void applyOptions(HashMap<String, String> dic) {
		if (dic.containsKey(Transfer.OPTION_OVERWRITE)) {
			short overwrite = LongParser.parseShort(dic.get(Transfer.OPTION_OVERWRITE), (short) 0);
			this.overwriteMode = overwrite;
		}

		if (dic.containsKey("overwrite")) { // old option format
			short overwrite = LongParser.parseShort(dic.get("overwrite"), (short) 0);
			this.overwriteMode = overwrite;
		}

		if (dic.containsKey(Transfer.OPTION_EXTENSION_TYPE)) {
			short et = LongParser.parseShort(dic.get(Transfer.OPTION_EXTENSION_TYPE), Transfer.EXTENSION_TYPE_UNKNOWN);
			this.type = et;
		}

		// A link name applies only when the source is already set, remote and a symlink.
		if (dic.containsKey(Transfer.OPTION_LINK_NAME) && this.source != null && this.source.isRemote()
				&& this.source.isSymlink()) {
			AccountConfig source = (AccountConfig) this.source;
			source.setLinkName(dic.get(Transfer.OPTION_LINK_NAME));
		}

		if (dic.containsKey(Transfer.OPTION_TEMP_FILE)) {
			FileEntry r = FileEntry.fromPath(dic.get(Transfer.OPTION_TEMP_FILE));
			setSiteRef(r);
		}

		if (dic.containsKey(Transfer.OPTION_GLACIER_JOB_ID)) {
			setJobId(dic.get(Transfer.OPTION_GLACIER_JOB_ID));
		}

		// A negative or unparsable task id leaves taskId unchanged.
		if (dic.containsKey(Transfer.OPTION_TASK_ID)) {
			int taskId = LongParser.parseInt(dic.get(Transfer.OPTION_TASK_ID), -1);
			if (taskId >= 0) {
				this.taskId = taskId;
			}
		}

		if (dic.containsKey(Transfer.OPTION_ORIGIN_FILE_MD5)) {
			setOriginMd5(dic.get(Transfer.OPTION_ORIGIN_FILE_MD5));
		}

		if (dic.containsKey(Transfer.OPTION_TO_MOVE)) {
			this.setFlag(LongParser.parseBoolean(dic.get(Transfer.OPTION_TO_MOVE), false));
		}

		// A schedule is built only when se parses as true. Keys that are absent keep the
		// TransferState defaults.
		if (dic.containsKey(Transfer.OPTION_SCHEDULE_ENABLE)) {
			boolean enabledSchedule = LongParser.parseBoolean(dic.get(Transfer.OPTION_SCHEDULE_ENABLE), false);
			if (enabledSchedule) {
				TransferState hi = new TransferState();
				if (dic.containsKey(Transfer.OPTION_SCHEDULE_INTERVAL)) {
					hi.index = LongParser.parseInt(dic.get(Transfer.OPTION_SCHEDULE_INTERVAL), -1);
				}
				if (dic.containsKey(Transfer.OPTION_SCHEDULE_TIME)) {
					hi.timestamp = LongParser.parseLong(dic.get(Transfer.OPTION_SCHEDULE_TIME), -1l);
				}

				if (dic.containsKey(Transfer.OPTION_SCHEDULE_REPEAT_ENABLE)) {
					hi.active = LongParser.parseBoolean(dic.get(Transfer.OPTION_SCHEDULE_REPEAT_ENABLE), false);
				}

				if (dic.containsKey(Transfer.OPTION_SCHEDULE_INTERVAL_TYPE)) {
					hi.count = LongParser.parseInt(dic.get(Transfer.OPTION_SCHEDULE_INTERVAL_TYPE), 1);
				}
				this.setSchedule(hi);
			}
		}

		// A range that fails to parse marks the item failed and stores the exception message as
		// its name.
		if (dic.containsKey(Transfer.OPTION_RANGE_INFO)) {
			String rangeString = LongParser.parseString(dic.get(Transfer.OPTION_RANGE_INFO), null);
			try {
				ByteRange bRange = new ByteRange(rangeString);
				this.setRange(bRange);
			}
			catch (Exception e) {
				setStatus(STATUS_FAIL);
				setName(e.getMessage());
			}
		}
	}

	/**
	 * Writes the keys that applyOptions reads, adding a comma before each piece once r is
	 * non-empty. Link names and temp paths are quoted, with inner quotes doubled, so a link named
	 * a"b becomes ln="a""b".
	 */
	public String toOptionString() {
		
		String r = "";
		if (this.source != null && this.source.isRemote() && this.source.isSymlink()) {
			AccountConfig f = (AccountConfig) source;
			String linkName = f.getLinkName();
			if (linkName != null) {
				if (r.length() > 0) {
					r = r + ",";
				}
		
				String escaped = "\"" + linkName.replaceAll("\"", "\"\"") + "\"";
				r = r + Transfer.OPTION_LINK_NAME + "=" + escaped;
			}
		}
	
		if (getSiteRef() != null) {
			String path = getSiteRef().getPath();
			if (r.length() > 0) {
				r = r + ",";
			}
	
			String escaped = "\"" + path.replaceAll("\"", "\"\"") + "\"";
			r = r + Transfer.OPTION_TEMP_FILE + "=" + escaped;
		}

		// Only modes 1 to 3 and 5 are written. Any other mode is omitted and reloads as 0.
		if ( (overwriteMode > 0 && overwriteMode <= 3) || overwriteMode == 5) {
			if (r.length() > 0) {
				r = r + ",";
			}
			r = r + Transfer.OPTION_OVERWRITE + "=" + overwriteMode;
		}

		if (getJobId() != null) {
			if (r.length() > 0) {
				r = r + ",";
			}
			r = r + Transfer.OPTION_GLACIER_JOB_ID + "=" + getJobId();
		}

		// Type is written only when positive, so an unknown type reloads through the
		// plain-Transfer path.
		if (this.type > Transfer.EXTENSION_TYPE_UNKNOWN) {
			if (r.length() > 0) {
				r = r + ",";
			}
			r = r + Transfer.OPTION_EXTENSION_TYPE + "=" + this.type;
		}

		if (this.getSchedule() != null) {
			if (r.length() > 0) {
				r = r + ",";
			}

			TransferState schedule = getSchedule();
			String scheduleOptions = "";
			// A schedule is saved only with a positive time or interval. The repeat keys follow
			// only when repeat is active, so sre is always written as T.
			if (schedule.timestamp > 0 || schedule.index > 0) {
				if (scheduleOptions.length() > 0) {
					scheduleOptions = scheduleOptions + ",";
				}
				scheduleOptions = scheduleOptions + Transfer.OPTION_SCHEDULE_ENABLE + "=T";
				scheduleOptions = scheduleOptions + "," + Transfer.OPTION_SCHEDULE_TIME + "=" + schedule.timestamp;
				if (schedule.active) {
					scheduleOptions = scheduleOptions + "," + Transfer.OPTION_SCHEDULE_INTERVAL + "=" + schedule.index;
					scheduleOptions = scheduleOptions + "," + Transfer.OPTION_SCHEDULE_REPEAT_ENABLE + "=" + (schedule.active ? "T" : "F");
					scheduleOptions = scheduleOptions + "," + Transfer.OPTION_SCHEDULE_INTERVAL_TYPE + "=" + schedule.count;
				}
			}
			r = r + scheduleOptions;
		}

		if (this.getOriginMd5() != null) {
			if (r.length() > 0) {
				r = r + ",";
			}

			r = r + Transfer.OPTION_ORIGIN_FILE_MD5 + "=" + getOriginMd5();
		}

		if (this.isFlag()) {
			if (r.length() > 0) {
				r = r + ",";
			}

			r = r + Transfer.OPTION_TO_MOVE + "=T";
		}

		if (this.taskId != null) {
			if (r.length() > 0) {
				r = r + ",";
			}

			r = r + Transfer.OPTION_TASK_ID + "=" + taskId;
		}

		if (this.getRange() != null) {
			if (r.length() > 0) {
				r = r + ",";
			}

			r = r + Transfer.OPTION_RANGE_INFO + "=" + this.getRange().describe();
		}

		return r;
	}

	/**
	 * The types listed here have fixed directions. Every other type is judged by its ends: a local
	 * source with a remote target is an upload, a remote source with a local target is a download,
	 * two remote ends are FXP, and two local ends are a local copy.
	 */
	public final short getDirection() {
		switch (type) {
		case Transfer.EXTENSION_METADATA:
			return DIRECTION_METADATA;

		case Transfer.EXTENSION_SYNC:
			return DIRECTION_SYNC;

		case Transfer.EXTENSION_TYPE_CHMOD:
			return DIRECTION_CHMOD;

		case Transfer.EXTENSION_TYPE_DELETE:
			return DIRECTION_DELETE;

		case Transfer.EXTENSION_SEND_COMMAND:
			return DIRECTION_SEND_COMMAND;

		case Transfer.EXTENSION_COMPUTE_CHECKSUM:
			return DIRECTION_COMPUTE_CHECKSUM;

		case Transfer.EXTENSION_TYPE_MKDIR:
			return DIRECTION_MAKE_DIR;
		case Transfer.EXTENSION_MFMT:
			return DIRECTION_MFMT;

		case Transfer.EXTENSION_MULTI_UPLOAD_CHILD:
		case Transfer.EXTENSION_MULTI_UPLOAD_PARENT:
			return DIRECTION_UPLOAD;

		case Transfer.EXTENSION_RESTORE_OBJECT:
			return DIRECTION_RESTORE_OBJECT;

		case Transfer.EXTENSION_MULTI_DOWNLOAD_PARENT:
			return DIRECTION_DOWNLOAD;
		}

		if (source == null || target == null) {
			log.error("getJobDirection on type " + type + " failed: "
					+ ((source == null) ? "source is null;" : "")
					+ ((target == null) ? "target is null;" : "")
					);
			return DIRECTION_ERROR;
		}

		if (!source.isRemote() && target.isRemote()) {
			return Transfer.DIRECTION_UPLOAD;
		} else if (source.isRemote() && !target.isRemote()) {
			// A remote source cannot be downloaded straight into an archive target, so this case
			// gives DIRECTION_ERROR.
			if (target.isArchive()) {
				return Transfer.DIRECTION_ERROR;
			}
			return Transfer.DIRECTION_DOWNLOAD;
		} else if (source.isRemote() && target.isRemote()) {
			return Transfer.DIRECTION_FXP;
		}

		return Transfer.DIRECTION_LOCAL;
	}

	public final short getStatus() {
		return status;
	}

	public final void setStatus(short status) {
		this.status = status;
	}

	public final FileEntry getSource() {
		return source;
	}

	public final void setSource(FileEntry source) {
		this.source = source;
	}

	public final void setTarget(FileEntry target2) {
		this.target = target2;
	}

	public final FileEntry getTarget() {
		return target;
	}

	/**
	 * The index is relative to startOffset. With startOffset 1000, setPosition(500) sets position
	 * to 1500 and adds 500 to elapsed; a later setPosition(800) adds 300.
	 */
	public final void setPosition(long idx) {
		this.position = idx + this.startOffset;
		this.elapsed += (idx - this.lastPosition);
		this.lastPosition = idx;
	}

	public final StatusSink getSourceLimiter() {
		return sourceLimiter;
	}

	public final void setSourceLimiter(StatusSink sourceLimiter) {
		this.sourceLimiter = sourceLimiter;
	}

	public final StatusSink getTargetLimiter() {
		return targetLimiter;
	}

	public final void setTargetLimiter(StatusSink targetLimiter) {
		this.targetLimiter = targetLimiter;
	}

	public final long getStartOffset() {
		return startOffset;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Every text field defaults to "", so the getters return the same "" whether or not a Details
	 * object exists.
	 */
	public final static class Details {
		String name = "";
		String path = "";
		String comment = "";
		String destination = "";
		String timestamp = "";
		String tag = "";
		int priority = -1;
	}
}
