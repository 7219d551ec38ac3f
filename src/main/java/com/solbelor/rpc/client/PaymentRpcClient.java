/*
 * Sends a payment record to the server through one shared client. The static instance is built
 * eagerly with the production config, and its constructor creates the HTTP channel right away.
 * submitPayment packs the package name, device id, language, country and price into a JSON object,
 * posts its text to the submitPayment path, and wraps URI, I/O and JSON failures in RpcException.
 * The server's reply is discarded.
 */
package com.solbelor.rpc.client;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.ProductionRpcConfig;
import com.solbelor.rpc.error.RpcException;
import com.solbelor.rpc.http.HttpRpcChannel;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRpcClient
{
        protected ProductionRpcConfig config;

        protected RpcChannel channel;

        /**
         * Built in the static initializer, so the HTTP client is created when this class loads,
         * and a failure there becomes a class initialization error.
         */
        public static PaymentRpcClient instance = new PaymentRpcClient(
                        new ProductionRpcConfig());

        private PaymentRpcClient(ProductionRpcConfig config)
        {
                this.config = config;
                channel = new HttpRpcChannel(this.config);
        }

        public final void submitPayment(String packageName, String imei, String language,
                        String country, float price) throws RpcException
        {
                try
                {
                        JSONObject data = new JSONObject();
                        data.put("packageName", packageName);
                        data.put("imei", imei);
                        data.put("lan", language);
                        data.put("con", country);
                        // The float price is stored as a JSON number under "num", and type is
                        // always 0.
                        data.put("num", price);
                        data.put("type", 0);

                        String json = data.toString();
                        // A status other than 200 becomes an IOException in the channel and
                        // therefore an RpcException here.
                        channel.call("submitPayment", json);
                }
                catch(URISyntaxException e)
                {
                        throw new RpcException(e);
                }

                catch(IOException e)
                {
                        throw new RpcException(e);
                }
                catch(JSONException e)
                {
                        throw new RpcException(e);
                }
        }
}
