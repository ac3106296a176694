package unnamed;

/**
 * Receives each new title. MainWindow2 appends the application name to it.
 */
public abstract interface TitleListener
{
	public abstract void onTitleChanged(String title);
}
