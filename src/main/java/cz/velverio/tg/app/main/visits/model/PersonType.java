/*
 * Lists two person types. Each pairs a string key with a string resource id for its label, exposed
 * through getKey and getLabelRes.
 */
package cz.velverio.tg.app.main.visits.model;

import cz.velverio.tg.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PersonType {
   PERSON("person", R.string.person_type_person),
   EXPLICIT("explicit", R.string.person_type_explicit);

   private final String key;
   private final int labelRes;
   /**
    * Kotlin EnumEntries list built once from values() when the class loads.
    */
   private static final EnumEntries<PersonType> ENTRIES = EnumEntriesKt.enumEntries(values());

   private PersonType(String key, int labelRes) {
      this.key = key;
      this.labelRes = labelRes;
   }

   public final String getKey() {
      return this.key;
   }

   public final int getLabelRes() {
      return this.labelRes;
   }
}
