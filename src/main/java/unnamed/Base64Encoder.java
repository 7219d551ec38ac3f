package unnamed;

/**
 * Encodes bytes to Base64 into output, which the caller sizes. Flags as in Android's Base64:
 * 1 no padding, 2 no line breaks, 4 CRLF line breaks. A line break follows every 57 input bytes
 * (76 output characters) and the end of the input.
 */
final class Base64Encoder {

	private static final byte[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final int LINE_GROUPS = 19;

	final boolean usePadding;
	final boolean breakLines;
	final boolean useCrLf;
	byte[] output;
	int position;

	Base64Encoder(int flags) {
		this.usePadding = (flags & 1) == 0;
		this.breakLines = (flags & 2) == 0;
		this.useCrLf = (flags & 4) != 0;
	}

	void process(byte[] input, int len) {
		int groups = 0;
		int i = 0;
		for (; i + 3 <= len; i += 3) {
			int v = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8 | (input[i + 2] & 0xff);
			put(v >> 18);
			put(v >> 12);
			put(v >> 6);
			put(v);
			if (breakLines && ++groups == LINE_GROUPS) {
				newLine();
				groups = 0;
			}
		}
		int rest = len - i;
		if (rest > 0) {
			int v = (input[i] & 0xff) << 16 | (rest == 2 ? (input[i + 1] & 0xff) << 8 : 0);
			put(v >> 18);
			put(v >> 12);
			if (rest == 2) {
				put(v >> 6);
			}
			if (usePadding) {
				for (int p = rest; p < 3; p++) {
					output[position++] = '=';
				}
			}
			groups++;
		}
		if (breakLines && groups > 0) {
			newLine();
		}
	}

	private void put(int sixBits) {
		output[position++] = ALPHABET[sixBits & 0x3f];
	}

	private void newLine() {
		if (useCrLf) {
			output[position++] = '\r';
		}
		output[position++] = '\n';
	}
}
