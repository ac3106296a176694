package unnamed;

import dalrinex.ui.MainContainer;

import java.io.IOException;

public final class UpdateChecker extends Thread {
	private boolean showNoUpdateMessage = false;
	private boolean checked = false;

	public UpdateChecker(boolean showNoUpdateMessage) {
		this.showNoUpdateMessage = showNoUpdateMessage;
	}

	@Override
	public final void run() {
		try {
			String version;
			// An update is offered only if the downloaded version is newer than "2.01.2", compared
			// number by number, e.g. "2.01.10" > "2.01.2". Null text counts as no update.
			if ((version = MainContainer.httpGet(AppContext.VERSION_URL)) == null || compareVersions(version = version.trim(), "2.01.2") <= 0) {
				if (showNoUpdateMessage) {
					AppContext appContext = AppContext.getInstance();
					DialogHelper.showMessageDialog(appContext.parentFrame, Messages.get("There are no new updates available."), Messages.get("There are no new updates available."), 1);
				}
				return;
			}
			String[] strs = { Messages
					.get("close"), Messages
					.get("Go to website") };
			AppContext appContext;
			int i;
			// Index 1 is "Go to website"; closing the dialog or choosing "close" opens nothing.
			if ((i = DialogHelper.showFullOptionDialog((appContext = AppContext.getInstance()).parentFrame, Messages
					.get("A new version is available") + ": " + version, Messages.get("There are new updates available."), -1, 1, null, strs, strs[0])) == 1)
				BrowserLauncher.openUrl(AppContext.DONWLOAD_URL);
		} catch (IOException e) {
		}
	}

	/**
	 * Compares dotted versions by their numbers: negative, 0 or positive as a is older, the same
	 * or newer than b. Missing parts count as 0 and non-digits separate numbers.
	 */
	public static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (p != q)
				return p < q ? -1 : 1;
		}
		return 0;
	}
}
