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

        public static PaymentRpcClient instance = new PaymentRpcClient(
                        new ProductionRpcConfig());

        private PaymentRpcClient(ProductionRpcConfig config)
        {
                this.config = config;
                channel = new HttpRpcChannel(this.config);
        }

        public final void submitPayment(String pkg, String imei, String lan,
                        String conn, float num) throws RpcException
        {
                try
                {
                        JSONObject data = new JSONObject();
                        data.put("packageName", pkg);
                        data.put("imei", imei);
                        data.put("lan", lan);
                        data.put("con", conn);
                        data.put("num", num);
                        data.put("type", 0);

                        String json = data.toString();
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
