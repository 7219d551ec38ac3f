package com.solbelor.adconfig;

import java.io.PrintStream;

/**
 * Logger that prints to standard error.
 */
public final class ConsoleLogger extends AbstractLogger
{
        @Override
        public final void print(Class<?> source, Object... objects)
        {
                StringBuilder builder = null;
                String text = "";
                PrintStream out = System.err;
                if(objects.length == 1)
                {
                        text = tag(source) + objects[0];
                }
                else
                {
                        builder = new StringBuilder();
                        builder.append(tag(source));
                        for(Object obj : objects)
                        {
                                builder.append(obj).append(' ');
                        }
                        text = builder.toString();
                }

                out.println(text);
        }
}
