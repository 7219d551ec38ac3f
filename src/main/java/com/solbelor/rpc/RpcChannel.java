/*
 * Sends content to a URI path and returns the reply as text.
 */
package com.solbelor.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RpcChannel
{
        public String call(String uriPath, String content) throws URISyntaxException, IOException;
}
