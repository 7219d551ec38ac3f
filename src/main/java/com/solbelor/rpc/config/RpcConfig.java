/*
 * Default channel settings: getBaseUrl throws UnsupportedOperationException unless a subclass
 * overrides it, and the charset is UTF-8.
 */
package com.solbelor.rpc.config;

public class RpcConfig
{
        public String getBaseUrl()
        {
                throw new UnsupportedOperationException();
        }

        public String getContentType()
        {
                return "application/gamestudio";
        }

        public String getCharset()
        {
                return "UTF-8";
        }
}
