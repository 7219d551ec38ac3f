/* Stand-in for the AirAD ad SDK's listener. */
package com.mt.airad;

public interface a_2 {
  void a();
}
