package com.solbelor.adconfig;

public interface Logger
{
        /**
         * Log the specified objects,which may be a list of strings.
         * 
         * @param source
         * @param objects
         */
        public void log(Class<?> source, Object... objects);
}
