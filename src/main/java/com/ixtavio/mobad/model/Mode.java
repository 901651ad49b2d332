/*
 * Enumerates two modes whose wire numbers are 1 and 2, with an adapter built by e.a and a reverse
 * lookup by number.
 */
package com.ixtavio.mobad.model;

import com.heytap.nearx.protobuff.wire.e;
import com.heytap.nearx.protobuff.wire.i;

public enum Mode implements i {
  MODE_ONE(1),

  MODE_TWO(2);

  public static final e<Mode> ADAPTER = e.a(Mode.class);

  private final int value;

  Mode(int value) {
    this.value = value;
  }

  @Override
  public int a() {
    return value;
  }

  public static Mode fromValue(int value) {
    switch (value) {
      case 1: return MODE_ONE;
      case 2: return MODE_TWO;
      // Unrecognised numbers yield null instead of throwing.
      default: return null;
    }
  }
}
