/*
 * Answers every non-null URI in select with the list that Lists.singletonList builds from
 * Proxy.NO_PROXY, so callers that consult this selector connect without a proxy. connectFailed
 * records nothing.
 */
package net.raltelio;

import app.ecm.Lists;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * 
 * Prevents any proxy.
 *
 */
public final class NoProxySelector extends ProxySelector {

    /**
     * Holds no per-instance state, so this one shared instance can be installed wherever a
     * selector is needed.
     */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    /* (non-Javadoc)
     * @see java.net.ProxySelector#select(java.net.URI)
     */
    @Override
    public List select(final URI _uri) {
        // A null URI throws IllegalArgumentException instead of returning a list.
        if (_uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }
        return Lists.singletonList(Proxy.NO_PROXY);
    }

    /* (non-Javadoc)
     * @see java.net.ProxySelector#connectFailed(java.net.URI, java.net.SocketAddress, java.io.IOException)
     */
    @Override
    public void connectFailed(final URI _uri, final SocketAddress _sa, final IOException _ioe) {
    }

}
