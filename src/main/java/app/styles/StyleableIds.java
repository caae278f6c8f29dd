/*
 * Static tables of attribute id arrays: twenty-eight public fields, eleven of them empty. Within
 * every non-empty array the ids are in ascending order. The same id can appear in more than one
 * array, as 16842960 does in ENABLED_ATTRS and ID_ATTRS.
 */
package app.styles;

// Attribute id arrays, named after their first framework attribute where there is one
public final class StyleableIds {
   /**
    * Final fixes only the array reference; elements remain writable, and a write is seen by every
    * reader of the field.
    */
   public static final int[] EMPTY_ATTRS_1 = new int[0];
   public static final int[] LAYOUT_GRAVITY_ATTRS = new int[]{16842931};
   public static final int[] MIN_WIDTH_ATTRS = new int[]{16843071};
   /**
    * A new id belongs at its sorted place, and inserting it moves every later element one position
    * along.
    */
   public static final int[] ATTRS_7F030046 = new int[]{2130903110, 2130903111, 2130903173, 2130903340, 2130903656, 2130903719};
   public static final int[] EMPTY_ATTRS_2 = new int[0];
   public static final int[] SRC_ATTRS = new int[]{16843033, 2130903645, 2130903708, 2130903709};
   public static final int[] THUMB_ATTRS = new int[]{16843074, 2130903705, 2130903706, 2130903707};
   public static final int[] TEXT_APPEARANCE_ATTRS = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   public static final int[] EMPTY_ATTRS_3 = new int[0];
   public static final int[] EMPTY_ATTRS_4 = new int[0];
   public static final int[] ATTRS_7F030031 = new int[]{2130903089};
   public static final int[] CHECK_MARK_ATTRS = new int[]{16843016, 2130903157, 2130903158, 2130903159};
   public static final int[] BUTTON_ATTRS = new int[]{16843015, 2130903129, 2130903136, 2130903137};
   public static final int[] EMPTY_ATTRS_5 = new int[0];
   public static final int[] DROP_DOWN_OFFSET_ATTRS = new int[]{16843436, 16843437};
   public static final int[] ENABLED_ATTRS = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static final int[] EMPTY_ATTRS_6 = new int[0];
   public static final int[] EMPTY_ATTRS_7 = new int[0];
   /**
    * 16843126 here is also the second element of ENTRIES_ATTRS.
    */
   public static final int[] POPUP_BACKGROUND_ATTRS = new int[]{16843126, 16843465, 2130903534};
   public static final int[] ATTRS_7F0301F0 = new int[]{2130903536, 2130903539};
   public static final int[] EMPTY_ATTRS_8 = new int[0];
   public static final int[] ENTRIES_ATTRS = new int[]{16842930, 16843126, 16843131, 16843362, 2130903561};
   public static final int[] EMPTY_ATTRS_9 = new int[0];
   public static final int[] EMPTY_ATTRS_10 = new int[0];
   public static final int[] EMPTY_ATTRS_11 = new int[0];
   public static final int[] THEME_ATTRS = new int[]{16842752, 16842970, 2130903537, 2130903538, 2130903700};
   public static final int[] BACKGROUND_ATTRS = new int[]{16842964, 2130903113, 2130903114};
   public static final int[] ID_ATTRS = new int[]{16842960, 16842994, 16842995};
}
