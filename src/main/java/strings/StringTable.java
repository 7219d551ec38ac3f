/*
 * Loads a byte table once, in the static initializer, from a resource beside the class, and
 * returns strings from it by integer key. The first three bytes give the table length. Every later
 * byte is XORed with the low byte of that length as it is read, and the loop stops at end of
 * stream. lookup keeps a 256-slot cache indexed by the key's low byte; a slot counts as a hit only
 * when the full key matches, otherwise it is refilled from the table at that key's offset.
 */
package strings;

import java.io.InputStream;

/**
 * Reads the XOR-masked string table from the I.gif resource and caches
 * decoded strings by key; lookups are synchronized.
 */

public final class StringTable
{
        private static String[] strings = new String[256];
        private static int[] keys = new int[256];
        private static byte[] data;

        static
        {
                try
                {
                        InputStream nis = new StringTable().getClass()
                                        .getResourceAsStream(new StringBuffer("I.gif").toString());
                        if(nis != null)
                        {
                                // Big-endian 24-bit length; for example, bytes 0x00 0x01 0x02 give
                                // 258 and a mask of 0x02.
                                int length = (nis.read() << 16) | (nis.read() << 8) | nis.read();
                                data = new byte[length];
                                byte mask = (byte)length;
                                byte[] array = data;
                                int i = 0;
                                while(length != 0)
                                {
                                        int k = nis.read(array,i,length);
                                        if(k == -1)
                                                break;
                                        length -= k;
                                        int l = (i + k);
                                        while(i < l)
                                                array[i++] ^= mask;
                                }
                                nis.close();
                        }
                }
                catch(Exception ignored)
                {
                }
        }

        public static final synchronized String lookup(int i)
        {
                // Keys sharing a low byte share a slot and evict each other; for example, 0x105
                // and 0x205 both use slot 5.
                int hash = i & 0xff;

                if(keys[hash] != i)
                {
                        keys[hash] = i;
                        if(i < 0)
                                i &= 0xffff;
                        // each entry is preceded by its length byte
                        strings[hash] = new String(data,i,data[i - 1] & 0xff).intern();
                }
                return strings[hash];
        }

}
