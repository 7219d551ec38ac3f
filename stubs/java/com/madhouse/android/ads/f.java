/* Stand-in for the Madhouse ad SDK's listener: a(event). */
package com.madhouse.android.ads;

public interface f {
  void a(int event);
}
