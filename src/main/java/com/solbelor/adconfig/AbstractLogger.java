package com.solbelor.adconfig;

/**
 * Abstract logging console
 */
public abstract class AbstractLogger implements Logger
{
        @Override
        public final void log(Class<?> source, Object... objects)
        {
                print(source, objects);
        }

        /**
         * Builds the tag that prefixes a log line.
         * 
         * @param clazz
         * @return the tag for the class
         */
        public static String tag(Class<?> clazz)
        {
                return "[" + clazz.getSimpleName() + "]:";
        }

        /**
         * Actually print log
         * 
         * @param source
         * @param objects
         */
        protected abstract void print(Class<?> source, Object... objects);
}
