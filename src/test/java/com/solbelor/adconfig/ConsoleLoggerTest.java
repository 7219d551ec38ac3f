/*
 * Checks ConsoleLogger's output format by capturing standard error.
 */
package com.solbelor.adconfig;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConsoleLoggerTest {

  /**
   * Restores System.err in finally, even if log throws, and trims the line end from what was
   * captured.
   */
  private static String logged(Object... objects) {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      new ConsoleLogger().log(String.class, objects);
    } finally {
      System.setErr(err);
    }
    return out.toString().trim();
  }

  @Test
  public void logsOneObjectOrSeveralAfterTheTag() {
    // Expected shape: the simple class name in brackets, a colon, then the objects joined by
    // single spaces.
    assertEquals("[String]:hello", logged("hello"));
    assertEquals("[String]:a 1 true", logged("a", 1, true));
  }
}
