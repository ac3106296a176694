package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Applies a proxy of the preferences to a {@link WebClient}: HTTP proxies with basic
 * authentication, SOCKS proxies; none for a null or a direct one.
 */
public final class HttpClientUtils
{
	public static void configureProxy(WebClient client, ProxyConfig proxy)
	{
		if (proxy == null || proxy.getHost() == null || proxy.getHost().length() == 0)
			return;
		int type = proxy.getProxyType();
		if (type == ProxyConfig.USE_HTTP_PROXY)
		{
			client.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHost(), proxy.getPort()));
			if (proxy.getUserName().length() > 0)
				client.proxyAuthorization = "Basic " + Base64.getEncoder().encodeToString(
						(proxy.getUserName() + ":" + proxy.getPassword()).getBytes(StandardCharsets.UTF_8));
		}
		else if (type == ProxyConfig.USE_SOCKS4_PROXY || type == ProxyConfig.USE_SOCKS5_PROXY)
			client.proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxy.getHost(), proxy.getPort()));
	}
}
