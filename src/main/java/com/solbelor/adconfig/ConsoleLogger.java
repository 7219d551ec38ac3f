/*
 * Builds one line from the source class's tag and the given objects and writes it to standard
 * error.
 */
package com.solbelor.adconfig;

/**
 * Logger that prints to standard error.
 */
public final class ConsoleLogger extends AbstractLogger
{
        @Override
        public final void print(Class<?> source, Object... objects)
        {
                String text = "";
                // One object is appended bare; several each get a trailing space, so "a","b" give
                // "[Foo]:a b ", and no objects print only the tag.
                if(objects.length == 1)
                {
                        text = tag(source) + objects[0];
                }
                else
                {
                        StringBuilder builder = new StringBuilder();
                        builder.append(tag(source));
                        for(Object obj : objects)
                        {
                                builder.append(obj).append(' ');
                        }
                        text = builder.toString();
                }

                System.err.println(text);
        }
}
