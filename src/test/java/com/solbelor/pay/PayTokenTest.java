/*
 * Checks PayUtil.jniEncodeToken: the result is 16 characters, the same for the same five
 * arguments, and different whenever any one argument gains a trailing x.
 */
package com.solbelor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTokenTest {

  @Test
  public void tokenIsStableAndDependsOnEveryArgument() {
    String[] args = { "k", "0.99", "Gold", "100 gold", "com.game.demo" };
    String token = PayUtil.jniEncodeToken(args[0], args[1], args[2], args[3], args[4]);
    assertEquals(16, token.length());
    assertEquals(token, PayUtil.jniEncodeToken(args[0], args[1], args[2], args[3], args[4]));
    for (int i = 0; i < args.length; i++) {
      // Cloned each round so that only argument i differs from the original set.
      String[] changed = args.clone();
      changed[i] = changed[i] + "x";
      assertNotEquals(token, PayUtil.jniEncodeToken(changed[0], changed[1], changed[2], changed[3], changed[4]));
    }
  }
}
