package unnamed;

/** A socket that reaches the site through a proxy. */
public interface ProxyConnection {
}
