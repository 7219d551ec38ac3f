/*
 * Checked exception that wraps the cause of a failed RPC; errorCode stays 0.
 */
package com.solbelor.rpc.error;

public final class RpcException extends Exception
{
        protected int errorCode = 0;

        public RpcException()
        {
                super();
        }

        public RpcException(Throwable ex)
        {
                super(ex);
        }
}
