/*
 * Supplies the production base URL, which ends in a slash, so a call to "submitPayment" appends
 * the path directly. It also switches the content type to text/json and keeps UTF-8 as the
 * charset.
 */
package com.solbelor.rpc.config;

public final class ProductionRpcConfig extends RpcConfig
{

        protected String baseUrl = "https://ads.gamestudio.example:8080/ads-server/";

        @Override
        public final String getBaseUrl()
        {
                return baseUrl;
        }

        @Override
        public final String getContentType()
        {
                return "text/json";
        }

        @Override
        public final String getCharset()
        {
                return "UTF-8";
        }
}
