package unnamed;

/**
 * Options the program is started with, as MainContainer.applyConfig reads them. Each command-line
 * argument name=value sets the field of that name.
 */
public final class LaunchOptions
{
	public String mode, showMenuBar, showToolbar, checkUpdate;
	public String proxyHost, proxyType, proxyPort, proxyUser, proxyPassword, proxyDomain;
	public String host, protocol, port, user, password, remotePath, passive, localPath;
	public AwsContext selectedSite = null;

	public static LaunchOptions parse(String[] args)
	{
		LaunchOptions options = new LaunchOptions();
		for (String arg : args)
		{
			int eq = arg.indexOf('=');
			if (eq <= 0)
				throw new IllegalArgumentException("Not name=value: " + arg);
			try
			{
				java.lang.reflect.Field field = LaunchOptions.class.getField(arg.substring(0, eq));
				if (field.getType() != String.class)
					throw new NoSuchFieldException(field.getName());
				field.set(options, arg.substring(eq + 1));
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalArgumentException("Unknown option: " + arg);
			}
		}
		return options;
	}
}
