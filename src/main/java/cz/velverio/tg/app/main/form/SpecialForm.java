/*
 * Lists two special form kinds, each carrying a fixed string key returned by getValue; $ENTRIES
 * holds all constants, built once from values().
 */
package cz.velverio.tg.app.main.form;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpecialForm {
  ORLEN("orlen"),
  RWE_PPBV("rwe.ppbv");

  private static final EnumEntries<SpecialForm> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String value;

  SpecialForm(final String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
