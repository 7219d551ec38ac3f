/* Stand-in for the Google ad SDK's listener. */
package com.google.ads;

public interface b {
  void a();
}
