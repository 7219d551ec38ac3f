/*
 * Sends string bodies as HTTP POST requests to paths under a configured base URL and returns the
 * response body as a string. The constructor reads the charset and base URL from the config once.
 * It builds an Apache HttpClient using HTTP/1.1, 50-second connect and read timeouts, TCP_NODELAY
 * and no connection reuse, and it registers an https scheme on port 443 with a customized socket
 * factory. call reads the content type and charset from the config again on each request and turns
 * any status other than 200 into an IOException.
 */
package com.solbelor.rpc.http;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.RpcConfig;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpRpcChannel implements RpcChannel
{
        protected RpcConfig config;

        /**
         * Copied once from getBaseUrl in initClient; the base RpcConfig throws there, so a channel
         * needs a config that overrides it.
         */
        protected String baseUrl;

        protected DefaultHttpClient httpClient;

        public HttpRpcChannel(RpcConfig config)
        {
                this.config = config;
                initClient();
        }

        private void initClient()
        {
                final BasicHttpParams p = new BasicHttpParams();
                HttpProtocolParams.setVersion(p, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(p, this.config.getCharset());

                // Values are in milliseconds, so both limits are 50 seconds.
                HttpConnectionParams.setConnectionTimeout(p, 50000);
                HttpConnectionParams.setSoTimeout(p, 50000);
                HttpConnectionParams.setTcpNoDelay(p, true);

                baseUrl = this.config.getBaseUrl();

                httpClient = new DefaultHttpClient(p);
                httpClient.setReuseStrategy(new NoConnectionReuseStrategy());

                // the TLS handshake runs before the client sets the socket timeout
                try
                {
                        httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new SSLSocketFactory((KeyStore) null)
                        {
                                @Override
                                public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
                                {
                                        // Reads the same read timeout from p, which the anonymous
                                        // class can capture because it is final.
                                        socket.setSoTimeout(HttpConnectionParams.getSoTimeout(p));
                                        return super.createSocket(socket, host, port, autoClose);
                                }
                        }, 443));
                }
                catch(GeneralSecurityException e)
                {
                        // Rethrown unchecked, so the failure escapes the constructor; for
                        // PaymentRpcClient.instance that means a class initialization error.
                        throw new IllegalStateException(e);
                }
        }

        @Override
        public final String call(String uriPath, String content) throws URISyntaxException, IOException
        {
                // The path is appended as is, so the base must end in a slash; a space in the path
                // makes new URI throw URISyntaxException.
                URI uri = new URI(baseUrl + uriPath);

                HttpPost request = new HttpPost(uri);
                StringEntity se = new StringEntity(content,
                                config.getCharset());
                request.setEntity(se);
                request.setHeader("Content-Type", config.getContentType());
                request.setHeader("Content-Encoding", config.getCharset());

                if(httpClient == null)
                {
                        this.initClient();
                }

                HttpResponse response = httpClient.execute(request);
                if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                {
                        // Drops the connection without reading the body; for example, a 404 reply
                        // yields "Network Error:" with the status line and ",Error Code:404".
                        request.abort();

                        throw new IOException("Network Error:"
                                        + response.getStatusLine()
                                        + ",Error Code:"
                                        + response.getStatusLine()
                                                        .getStatusCode());
                }

                // Decodes with the config's charset only when the response declares none.
                String result = EntityUtils.toString(response.getEntity(),
                                config.getCharset());

                return result;
        }
}
