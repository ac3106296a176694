package unnamed;

/**
 * Receives each new title. ViewerFrame appends the application name to it.
 */
public abstract interface TitleListener
{
	public abstract void onTitleChanged(String title);
}
