/*
 * Holds the WebConnectionParams a new WebClient uses; the client keeps this same object, so later
 * settings reach it.
 */
package unnamed;

/**
 * Settings a {@link WebClient} is created with: its connection parameters.
 */
public final class WebClientConfig
{
	final WebConnectionParams params = new WebConnectionParams();
}
