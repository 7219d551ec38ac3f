/* Stand-in for the Google ad SDK's ad size; a is the banner. */
package com.google.ads;

public final class f {
  public static final f a = new f();
}
