/*
 * Pins Base64.encode flags by example: 0 pads and ends every line with a newline, 2 drops line
 * breaks, 1 with 2 also drops padding, and 4 ends lines with CRLF.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

  @Test
  public void encodesWithAndWithoutPadding() {
    assertEquals("Zm9vYmFy\n", Base64.encode("foobar".getBytes(), 0));
    assertEquals("Zm9vYg==\n", Base64.encode("foob".getBytes(), 0));
    assertEquals("Zm9vYmE", Base64.encode("fooba".getBytes(), 1 | 2));
    assertEquals("", Base64.encode(new byte[0], 0));
  }

  @Test
  public void breaksLinesEvery57BytesWithLfOrCrLf() {
    byte[] data = new byte[58];
    // 57 bytes encode to exactly 76 characters, one full line, so 58 bytes spill a single byte
    // into a second, padded line.
    String line = java.util.Base64.getEncoder().encodeToString(new byte[57]);
    assertEquals(line + "\nAA==\n", Base64.encode(data, 0));
    assertEquals(line + "\r\nAA==\r\n", Base64.encode(data, 4));
    assertEquals(line + "AA==", Base64.encode(data, 2));
    assertEquals(line + "\n", Base64.encode(new byte[57], 0));
  }
}
