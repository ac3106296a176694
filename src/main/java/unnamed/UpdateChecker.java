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
			// An update is offered only if the downloaded text has at least 6 characters and its
			// first six sort after "2.01.2" as strings, e.g. "2.01.3" > "2.01.2". Null or shorter
			// text counts as no update.
			if ((version = MainContainer.downloadText(AppContext.VERSION_URL)) == null || version.length() < 6 || version.substring(0, 6).compareTo("2.01.2") <= 0) {
				if (showNoUpdateMessage) {
					AppContext appContext = AppContext.current();
					DialogHelper.showMessageDialog(appContext.mainFrame, Messages.translate("There are no new updates available."), Messages.translate("There are no new updates available."), 1);
				}
				return;
			}
			String[] strs = { Messages
					.translate("close"), Messages
					.translate("Go to website") };
			AppContext appContext;
			int i;
			// Index 1 is "Go to website"; closing the dialog or choosing "close" opens nothing.
			if ((i = DialogHelper.showFullOptionDialog((appContext = AppContext.current()).mainFrame, Messages
					.translate("A new version is available") + ": " + version, Messages.translate("There are new updates available."), -1, 1, null, strs, strs[0])) == 1)
				Browser.open(AppContext.DONWLOAD_URL);
		} catch (IOException e) {
		}
	}

}
