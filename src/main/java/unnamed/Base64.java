/*
 * Encodes bytes as Base64 text. It first works out the exact output length for the given flags,
 * then allocates the output array and lets Base64Encoder fill it, and returns the bytes as an
 * ASCII string. The private constructor leaves only the static method.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] input, int flags) {
        try {
            int len = input.length;
            Base64Encoder encoder = new Base64Encoder(flags);
            // output length without padding
            int output_len = len / 3 * 4;

            // output length with padding
            if (encoder.usePadding) {
                // With padding, any leftover bytes take a full 4-char group: 10 bytes give 10/3*4
                // = 12, plus 4 = 16.
                if (len % 3 > 0) {
                    output_len += 4;
                }
            } else {// No padding.
                // Without padding, 1 leftover byte needs 2 chars and 2 need 3: 10 bytes give 12 +
                // 2 = 14.
                switch (len % 3) {
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
                default:
                    break;
                }
            }
            // One line ending per 57 input bytes (76 chars), counting a partial last line: 10
            // bytes give 1 line, adding 1, or 2 for CR LF.
            if (encoder.breakLines && len > 0) {
                int lines = (len - 1) / 57 + 1;
                output_len += lines * 
                    (encoder.useCrLf ? 2 : 1);
            }
            encoder.output = new byte[output_len];
            encoder.process(input, len);
            // Checked only when assertions are enabled; a mismatch would otherwise leave wrong
            // array contents or an exception inside process.
            assert (encoder.position == output_len);
            return new String(encoder.output, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // This should never happen.
            throw new AssertionError(e);
        }
    }
}
