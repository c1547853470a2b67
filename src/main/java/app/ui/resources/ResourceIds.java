/*
 * Holds fixed tables of integer attribute ids as public static arrays, plus int constants that
 * give a position inside one particular array, so a caller can pick a single id out of a table by
 * name. Every array except the empty one is a blank final field that receives its contents once,
 * in the static initializer, when the class is first initialized. The index constants are
 * compile-time constants that stand apart from the arrays. Each one names its array in its prefix
 * and its position in its suffix, and nothing but that naming ties a constant to its array. The
 * class holds no per-instance state.
 */
package app.ui.resources;

/**
 * Attribute id arrays, each named after its first and last entry, and the index constants into them.
 */
public final class ResourceIds {

   /**
    * The static block gives IDS_2130968694_2130969868 29 entries in ascending order.
    * IDS_2130968694_2130969868_SHORT, declared below, has only six. Because this field is a blank
    * final, the compiler requires exactly one assignment to it in the static block. Deleting that
    * assignment is a compile error, not a null seen at run time.
    */
   public static final int[] IDS_2130968694_2130969868;
   /**
    * Single-entry tables such as this one carry one number in their name because their first and
    * last entries are the same value; this one holds {16842931}. The same value also opens
    * IDS_16842931_2130969330, IDS_16842931_16843137 and IDS_16842931_2130969877, but each of those
    * is a separate array with its own positions.
    */
   public static final int[] IDS_16842931;
   public static final int[] IDS_16843071;
   /**
    * IDS_EMPTY is the only array set at its declaration. Static initializers run in textual order,
    * so it is assigned before the static block runs. Its length is 0, so any index into it throws
    * ArrayIndexOutOfBoundsException, and no INDEX constant refers to it.
    */
   public static final int[] IDS_EMPTY = new int[0];
   /**
    * This six-entry array shares its first and last entries with IDS_2130968694_2130969868 but is
    * not a slice of it: it contains 2130968858, which the 29-entry array lacks. Positions
    * therefore differ between the two. For example, 2130969155 sits at index 3 here and at index
    * 13 in the longer array.
    */
   public static final int[] IDS_2130968694_2130969868_SHORT;
   public static final int[] IDS_2130969064_2130969209;
   public static final int[] IDS_16842994_2130969663;
   /**
    * IDS_16843036_16843533 and IDS_16843036_16843533_COPY get the same six values from two
    * separate array creations, so they are different objects. == between them is false while
    * Arrays.equals is true. Because final fixes only the reference and not the elements, writing
    * into one array leaves the other unchanged.
    */
   public static final int[] IDS_16843036_16843533;
   public static final int[] IDS_16842960_16843161;
   /**
    * The first entry here, 16843161, is also the last entry of IDS_16842960_16843161 and the only
    * entry of IDS_16843161. These are three independent arrays that happen to share a value, so
    * index 0 of this array and index 1 of the two-entry array both read 16843161.
    */
   public static final int[] IDS_16843161_16843851;
   /**
    * The entries run from 16842964 at index 0 to 2130969711 at index 7.
    * IDS_16842964_2130969711_INDEX_0 through _INDEX_7 cover all eight positions.
    */
   public static final int[] IDS_16842964_2130969711;
   /**
    * The four entries are not consecutive: 2130969707 is absent, so index 2 holds 2130969708 and
    * index 3 holds 2130969709. A position here cannot be found by subtracting the first entry from
    * a value.
    */
   public static final int[] IDS_2130969705_2130969709;
   public static final int[] IDS_2130969336_2130969338;
   public static final int[] IDS_16843033_2130969854;
   public static final int[] IDS_16843074_2130969850;
   /**
    * Six array names begin with 16842804: those ending 16843667, 2130969824, 2130969829,
    * 2130969343, 2130969053 and 2130968703. The first number alone does not identify a table. Only
    * the ones ending 2130969829, 2130969343 and 2130969053 have INDEX constants, and those
    * constants must be used with the array whose full name they carry.
    */
   public static final int[] IDS_16842804_16843667;
   public static final int[] IDS_16842804_2130969824;
   public static final int[] IDS_16842839_2130969947;
   /**
    * The static block gives this array twelve entries, and INDEX constants exist for every
    * position 0 through 11. As an example, _INDEX_6 reads 2130969179, the first value after the
    * run 2130968705 to 2130968710 at indices 1 to 5.
    */
   public static final int[] IDS_2130968695_2130969923;
   /**
    * This array has nine entries. Its INDEX constants start at 1, so
    * IDS_16843065_2130969888_INDEX_1 reads 2130969160 and _INDEX_8 reads the last entry,
    * 2130969888.
    */
   public static final int[] IDS_16843065_2130969888;
   public static final int[] IDS_2130968703_2130969510;
   public static final int[] IDS_16843072_2130969220;
   public static final int[] IDS_16843039_2130969637;
   /**
    * A one-entry table: index 0 is 2130968668, and no other position is valid.
    */
   public static final int[] IDS_2130968668;
   public static final int[] IDS_16843071_2130968940;
   public static final int[] IDS_16842804_2130969829;
   /**
    * IDS_2130968798_2130969665 (seven entries) and IDS_2130968797_2130969665 (three entries)
    * differ only in their first value but share 2130969629 and 2130969665. In the longer array
    * these sit at indices 4 and 6; in the shorter one, at indices 1 and 2. Each array's INDEX
    * constants therefore differ for the same value.
    */
   public static final int[] IDS_2130968798_2130969665;
   /**
    * The three entries are {2130969204, 2130969206, 2130969207}. IDS_2130969204_2130969207_INDEX_1
    * reads 2130969206, not 2130969205, because 2130969205 is not in this array; it appears in
    * IDS_2130969201_2130969205.
    */
   public static final int[] IDS_2130969204_2130969207;
   public static final int[] IDS_2130968847_2130968850;
   public static final int[] IDS_2130968848_2130969630;
   public static final int[] IDS_2130968862_2130969869;
   public static final int[] IDS_2130969267_2130969268;
   /**
    * IDS_16843173_2130969249 (five entries) and IDS_16843173_16844052 (two entries) both start
    * with 16843173 and share nothing else. IDS_16843093_2130969634 also contains 16843173, at its
    * index 2.
    */
   public static final int[] IDS_16843173_2130969249;
   public static final int[] IDS_16843015_2130968764;
   /**
    * Several arrays begin with 16842948: those ending 2130969929, 2130969339, 2130969895,
    * 2130969432 and 2130969696, plus the single-entry IDS_16842948. The three long tables share a
    * large run of values but differ in which values they include. A given value can therefore sit
    * at different positions in each, so a position taken from one table must not be applied to
    * another.
    */
   public static final int[] IDS_16842948_2130969929;
   public static final int[] IDS_16842948_2130969339;
   public static final int[] IDS_2130968926_2130969549;
   public static final int[] IDS_16842948_2130969895;
   public static final int[] IDS_2130969248_2130969710;
   public static final int[] IDS_16842931_2130969330;
   public static final int[] IDS_2130968684_2130969426;
   public static final int[] IDS_2130968682_2130969836;
   public static final int[] IDS_2130969037;
   public static final int[] IDS_2130968861_2130969659;
   public static final int[] IDS_2130968717_2130968718;
   /**
    * Arrays beginning 16842766 end in 2130969915, 16843232, 2130969887 and 2130969728. Only
    * IDS_16842766_2130969728 has INDEX constants, and it is by far the longest of these, with 67
    * entries.
    */
   public static final int[] IDS_16842766_2130969915;
   /**
    * IDS_2130968717 holds {2130968717}, and IDS_2130968717_2130968718 holds {2130968717,
    * 2130968718}. IDS_2130968717_INDEX_0 and IDS_2130968717_2130968718_INDEX_0 are both 0 and both
    * read 2130968717, each from its own array.
    */
   public static final int[] IDS_2130968717;
   public static final int[] IDS_2130969237_2130969344;
   public static final int[] IDS_2130969132_2130969138;
   public static final int[] IDS_16844082_2130969900;
   public static final int[] IDS_16843017_2130969143;
   /**
    * The full array is {16842755, 16842960, 16842961}, and the _SHORT array below drops the middle
    * value. As a result, 16842961 is at index 2 here and at index 1 in the short array.
    */
   public static final int[] IDS_16842755_16842961;
   public static final int[] IDS_16842755_16842961_SHORT;
   public static final int[] IDS_16843165_16844051;
   public static final int[] IDS_16843173_16844052;
   public static final int[] IDS_2130968671_2130969931;
   public static final int[] IDS_2130969374_2130969513;
   /**
    * Three arrays begin with 16843551 and end in 2130969895, 2130969937 and 2130969936. The last
    * two both have 21 entries and match through index 15 (2130969895). From index 16 they diverge:
    * one holds 2130969933 to 2130969937 and the other 2130969932 to 2130969936, so index 16 reads
    * 2130969933 in the first and 2130969932 in the second.
    */
   public static final int[] IDS_16843551_2130969895;
   public static final int[] IDS_16843551_2130969937;
   public static final int[] IDS_2130968967_2130969893;
   public static final int[] IDS_16843551_2130969936;
   public static final int[] IDS_2130969144_2130969928;
   public static final int[] IDS_16842948_2130969432;
   public static final int[] IDS_16842927_2130969643;
   public static final int[] IDS_16842931_16843137;
   public static final int[] IDS_2130969201_2130969205;
   public static final int[] IDS_16843436_16843437;
   public static final int[] IDS_2130968696_2130968699;
   public static final int[] IDS_2130969377_2130969382;
   public static final int[] IDS_16843296_2130969662;
   /**
    * This array has 21 entries in ascending order. IDS_16842964_2130969714_INDEX_20 reads its last
    * entry, 2130969714, and _INDEX_19 reads 2130969713.
    */
   public static final int[] IDS_16842964_2130969714;
   public static final int[] IDS_2130968797_2130969665;
   public static final int[] IDS_16843277_2130969954;
   public static final int[] IDS_16843191_2130969243;
   public static final int[] IDS_16843237_2130969714;
   /**
    * IDS_2130968763_2130969917 is {2130968763, 2130968790, 2130969917}, and the _SHORT array is
    * {2130968763, 2130969917}. The last value is at IDS_2130968763_2130969917_INDEX_2 in the full
    * array but at IDS_2130968763_2130969917_SHORT_INDEX_1 in the short one. Using the full array's
    * constant on the short array throws ArrayIndexOutOfBoundsException.
    */
   public static final int[] IDS_2130968763_2130969917;
   public static final int[] IDS_2130968998_2130969254;
   public static final int[] IDS_2130968763_2130969917_SHORT;
   public static final int[] IDS_2130969634_2130969637;
   /**
    * IDS_16843958_2130969343 and IDS_16842804_2130969343 share their last two entries, 16844159
    * and 2130969343, and differ only at index 0. Their _INDEX_0 constants are both 0 but read
    * 16843958 and 16842804 respectively.
    */
   public static final int[] IDS_16843958_2130969343;
   public static final int[] IDS_16842804_2130969343;
   public static final int[] IDS_2130968849_2130969247;
   public static final int[] IDS_2130969367_2130969856;
   public static final int[] IDS_16842766_16843232;
   public static final int[] IDS_16842754_2130969876;
   public static final int[] IDS_16842926_2130969715;
   public static final int[] IDS_2130969434_2130969439;
   public static final int[] IDS_2130968674_2130969893;
   public static final int[] IDS_2130969495_2130969498;
   public static final int[] IDS_2130968679_2130969647;
   public static final int[] IDS_2130968984_2130969262;
   public static final int[] IDS_2130969766_2130969768;
   public static final int[] IDS_16843093_2130969634;
   public static final int[] IDS_2130968703_2130969424;
   public static final int[] IDS_2130969154_2130969513;
   /**
    * This array has 35 entries in ascending order. IDS_16842931_2130969877_INDEX_9 reads
    * 2130969154, and _INDEX_34 reads the last entry, 2130969877. Constants exist only for some
    * positions in between.
    */
   public static final int[] IDS_16842931_2130969877;
   public static final int[] IDS_2130968846_2130969764;
   public static final int[] IDS_2130968685_2130969880;
   public static final int[] IDS_16843126_2130969504;
   public static final int[] IDS_2130969704;
   public static final int[] IDS_16842972_2130969929;
   public static final int[] IDS_2130969405;
   public static final int[] IDS_2130969430_2130969921;
   public static final int[] IDS_2130969506_2130969512;
   public static final int[] IDS_16842948_2130969696;
   public static final int[] IDS_2130969212;
   public static final int[] IDS_2130968724;
   public static final int[] IDS_16842970_2130969930;
   public static final int[] IDS_2130968947_2130968957;
   public static final int[] IDS_2130968934_2130969714;
   public static final int[] IDS_16842766_2130969887;
   public static final int[] IDS_2130969676_2130969678;
   public static final int[] IDS_16843039_2130969415;
   public static final int[] IDS_16842930_2130969561;
   public static final int[] IDS_16842960_2130968925;
   /**
    * Same six values as IDS_16843036_16843533, but stored in its own array object.
    */
   public static final int[] IDS_16843036_16843533_COPY;
   public static final int[] IDS_16843161;
   public static final int[] IDS_2130968987;
   public static final int[] IDS_16843044_2130969890;
   public static final int[] IDS_2130969917;
   public static final int[] IDS_16842754_16843087;
   /**
    * This array has 26 entries. Values 2130969736 to 2130969757 fill indices 0 to 21
    * consecutively, then 2130969758 and 2130969760 are absent. So _INDEX_22 reads 2130969759 and
    * _INDEX_25 reads the last entry, 2130969763.
    */
   public static final int[] IDS_2130969736_2130969763;
   public static final int[] IDS_16842901_2130969824;
   public static final int[] IDS_2130969819;
   /**
    * This array has 67 entries, indices 0 to 66. _INDEX_66 reads the last entry, 2130969728.
    * _INDEX_59 reads 2130969699, the first entry after 2130969634 and 2130969637 at indices 57 and
    * 58.
    */
   public static final int[] IDS_16842766_2130969728;
   public static final int[] IDS_16842804_2130969053;
   public static final int[] IDS_16842927_2130969867;
   public static final int[] IDS_16842804_2130968703;
   public static final int[] IDS_16843552_2130969891;
   public static final int[] IDS_16842960_2130969894;
   public static final int[] IDS_2130968925_2130969598;
   public static final int[] IDS_16842752_2130969834;
   public static final int[] IDS_16842964_2130968704;
   /**
    * A one-entry table holding 16842948, the same value that opens five longer arrays above.
    */
   public static final int[] IDS_16842948;
   /**
    * The last array field. Like the rest, it is public and final, so any class can still overwrite
    * its elements, and such a change is seen by every other reader of this field.
    */
   public static final int[] IDS_16842960_16842995;
   /**
    * In every INDEX constant here, the value equals the number after INDEX_. Each one is a
    * compile-time constant, so the compiler copies its value into the classes that use it:
    * changing a value here takes effect there only after they are recompiled. Reading such a
    * constant does not initialize this class, so it can happen before any array is built.
    */
   public static final int IDS_2130969204_2130969207_INDEX_0 = 0;
   /**
    * Reads 2130969713 from IDS_16842964_2130969714. Entry 20 is the last one, and no index 21
    * exists.
    */
   public static final int IDS_16842964_2130969714_INDEX_19 = 19;
   /**
    * Index 9 of IDS_16842931_2130969877 is 2130969154. Indices 0 to 3 hold the four smaller values
    * and 4 to 8 hold 2130968734 through 2130969037.
    */
   public static final int IDS_16842931_2130969877_INDEX_9 = 9;
   /**
    * Index 1 of the eleven-entry IDS_2130968934_2130969714 is 2130968935. Its indices 0 to 6 are
    * 2130968934 to 2130968940 without 2130968936's neighbor gaps, and indices 7 to 10 are
    * 2130969634, 2130969637, 2130969713 and 2130969714.
    */
   public static final int IDS_2130968934_2130969714_INDEX_1 = 1;
   /**
    * Reads 2130969757, the last value of the consecutive run that starts the array.
    */
   public static final int IDS_2130969736_2130969763_INDEX_21 = 21;
   /**
    * Index 30 of IDS_16842766_2130969728 is 2130969056, the first of its run 2130969056 to
    * 2130969062 at indices 30 to 36.
    */
   public static final int IDS_16842766_2130969728_INDEX_30 = 30;
   /**
    * Index 3 of the 13-entry IDS_16843071_2130968940 is 2130968773. This constant does not apply
    * to the single-entry IDS_16843071, where only index 0 is valid.
    */
   public static final int IDS_16843071_2130968940_INDEX_3 = 3;
   public static final int IDS_2130969204_2130969207_INDEX_1 = 1;
   public static final int IDS_16842964_2130969714_INDEX_20 = 20;
   /**
    * Reads 16842804. The equally valued IDS_16843958_2130969343_INDEX_0 reads 16843958 from the
    * other three-entry array.
    */
   public static final int IDS_16842804_2130969343_INDEX_0 = 0;
   public static final int IDS_16842931_2130969877_INDEX_10 = 10;
   public static final int IDS_2130968934_2130969714_INDEX_2 = 2;
   public static final int IDS_2130969736_2130969763_INDEX_22 = 22;
   public static final int IDS_16842766_2130969728_INDEX_31 = 31;
   public static final int IDS_2130969204_2130969207_INDEX_2 = 2;
   /**
    * The only valid position of IDS_2130968717.
    */
   public static final int IDS_2130968717_INDEX_0 = 0;
   public static final int IDS_16842804_2130969343_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_11 = 11;
   public static final int IDS_2130968934_2130969714_INDEX_3 = 3;
   public static final int IDS_2130969736_2130969763_INDEX_23 = 23;
   public static final int IDS_16842766_2130969728_INDEX_32 = 32;
   /**
    * IDS_16842804_2130969829 has 42 entries in ascending order, and its constants run up to
    * _INDEX_41, which reads 2130969829. Declaration order among the constants does not matter,
    * since each one is independent.
    */
   public static final int IDS_16842804_2130969829_INDEX_0 = 0;
   public static final int IDS_2130968797_2130969665_INDEX_0 = 0;
   public static final int IDS_16842804_2130969343_INDEX_2 = 2;
   public static final int IDS_16842931_2130969877_INDEX_12 = 12;
   public static final int IDS_2130968934_2130969714_INDEX_4 = 4;
   public static final int IDS_2130969736_2130969763_INDEX_24 = 24;
   public static final int IDS_16842766_2130969728_INDEX_33 = 33;
   /**
    * Constants _INDEX_0 through _INDEX_11 cover all twelve entries of IDS_2130968695_2130969923.
    */
   public static final int IDS_2130968695_2130969923_INDEX_0 = 0;
   public static final int IDS_16842804_2130969829_INDEX_1 = 1;
   /**
    * Both positions of the two-entry IDS_2130968847_2130968850: 0 reads 2130968847 and 1 reads
    * 2130968850.
    */
   public static final int IDS_2130968847_2130968850_INDEX_0 = 0;
   public static final int IDS_2130969237_2130969344_INDEX_0 = 0;
   public static final int IDS_2130968797_2130969665_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_13 = 13;
   public static final int IDS_2130968934_2130969714_INDEX_5 = 5;
   public static final int IDS_2130969736_2130969763_INDEX_25 = 25;
   public static final int IDS_16842766_2130969728_INDEX_34 = 34;
   public static final int IDS_2130968695_2130969923_INDEX_1 = 1;
   /**
    * Index 3 of IDS_16842804_2130969829 is 16842923, the fourth of its seven leading smaller
    * values.
    */
   public static final int IDS_16842804_2130969829_INDEX_3 = 3;
   public static final int IDS_2130968847_2130968850_INDEX_1 = 1;
   public static final int IDS_2130969237_2130969344_INDEX_1 = 1;
   public static final int IDS_2130968797_2130969665_INDEX_2 = 2;
   public static final int IDS_16842931_2130969877_INDEX_14 = 14;
   public static final int IDS_2130968934_2130969714_INDEX_6 = 6;
   public static final int IDS_16842766_2130969728_INDEX_35 = 35;
   public static final int IDS_2130968695_2130969923_INDEX_2 = 2;
   public static final int IDS_16842804_2130969829_INDEX_4 = 4;
   /**
    * IDS_2130969367_2130969856 has five entries, and _INDEX_2 reads 2130969475.
    */
   public static final int IDS_2130969367_2130969856_INDEX_0 = 0;
   public static final int IDS_16842931_2130969877_INDEX_15 = 15;
   public static final int IDS_2130968934_2130969714_INDEX_9 = 9;
   /**
    * IDS_16842901_2130969824 has 16 entries. _INDEX_12 reads 2130969131, the first of its larger
    * values, and _INDEX_14 reads 2130969769.
    */
   public static final int IDS_16842901_2130969824_INDEX_0 = 0;
   public static final int IDS_16842766_2130969728_INDEX_36 = 36;
   public static final int IDS_2130968695_2130969923_INDEX_3 = 3;
   public static final int IDS_16842804_2130969829_INDEX_5 = 5;
   /**
    * IDS_2130968848_2130969630 is {2130968848, 2130969405, 2130969630}. _INDEX_1 reads 2130969405,
    * the same value that IDS_2130969405_INDEX_0 reads from the single-entry array.
    */
   public static final int IDS_2130968848_2130969630_INDEX_0 = 0;
   /**
    * Index 6 of IDS_16843277_2130969954 is 2130969585. The array has ten entries, 0 to 9, so
    * _INDEX_9 reads 2130969954.
    */
   public static final int IDS_16843277_2130969954_INDEX_1 = 1;
   public static final int IDS_2130969367_2130969856_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_16 = 16;
   public static final int IDS_2130968934_2130969714_INDEX_10 = 10;
   public static final int IDS_16842901_2130969824_INDEX_1 = 1;
   public static final int IDS_16842766_2130969728_INDEX_37 = 37;
   public static final int IDS_2130968695_2130969923_INDEX_4 = 4;
   public static final int IDS_16842804_2130969829_INDEX_6 = 6;
   public static final int IDS_2130968848_2130969630_INDEX_1 = 1;
   public static final int IDS_16843277_2130969954_INDEX_2 = 2;
   public static final int IDS_2130969367_2130969856_INDEX_2 = 2;
   public static final int IDS_16842931_2130969877_INDEX_17 = 17;
   public static final int IDS_16842901_2130969824_INDEX_2 = 2;
   public static final int IDS_16842766_2130969728_INDEX_38 = 38;
   public static final int IDS_2130968695_2130969923_INDEX_5 = 5;
   public static final int IDS_16842804_2130969829_INDEX_7 = 7;
   public static final int IDS_2130968848_2130969630_INDEX_2 = 2;
   /**
    * IDS_16843017_2130969143 has three entries: 16843017, 16843264 and 2130969143.
    */
   public static final int IDS_16843017_2130969143_INDEX_0 = 0;
   public static final int IDS_16843277_2130969954_INDEX_3 = 3;
   public static final int IDS_2130969367_2130969856_INDEX_3 = 3;
   public static final int IDS_16842931_2130969877_INDEX_18 = 18;
   public static final int IDS_16842901_2130969824_INDEX_3 = 3;
   public static final int IDS_16842766_2130969728_INDEX_39 = 39;
   public static final int IDS_2130968695_2130969923_INDEX_6 = 6;
   public static final int IDS_16842804_2130969829_INDEX_8 = 8;
   public static final int IDS_16843017_2130969143_INDEX_1 = 1;
   public static final int IDS_16843277_2130969954_INDEX_4 = 4;
   public static final int IDS_2130969367_2130969856_INDEX_4 = 4;
   public static final int IDS_16842931_2130969877_INDEX_19 = 19;
   public static final int IDS_16842901_2130969824_INDEX_4 = 4;
   public static final int IDS_16842766_2130969728_INDEX_40 = 40;
   public static final int IDS_2130968695_2130969923_INDEX_7 = 7;
   public static final int IDS_16842804_2130969829_INDEX_9 = 9;
   /**
    * IDS_2130968862_2130969869 has 23 entries. _INDEX_12 reads 2130969084 and _INDEX_22 reads the
    * last entry, 2130969869.
    */
   public static final int IDS_2130968862_2130969869_INDEX_0 = 0;
   public static final int IDS_16843017_2130969143_INDEX_2 = 2;
   public static final int IDS_16843277_2130969954_INDEX_6 = 6;
   public static final int IDS_16842931_2130969877_INDEX_20 = 20;
   /**
    * IDS_16843039_2130969415 has eight entries, indices 0 to 7. _INDEX_6 reads 2130969037 and
    * _INDEX_7 reads 2130969415.
    */
   public static final int IDS_16843039_2130969415_INDEX_0 = 0;
   public static final int IDS_16842901_2130969824_INDEX_5 = 5;
   public static final int IDS_16842766_2130969728_INDEX_41 = 41;
   public static final int IDS_2130968695_2130969923_INDEX_8 = 8;
   public static final int IDS_16842804_2130969829_INDEX_10 = 10;
   public static final int IDS_2130968862_2130969869_INDEX_1 = 1;
   public static final int IDS_16843277_2130969954_INDEX_7 = 7;
   public static final int IDS_16842931_2130969877_INDEX_21 = 21;
   public static final int IDS_16843039_2130969415_INDEX_1 = 1;
   public static final int IDS_16842901_2130969824_INDEX_6 = 6;
   public static final int IDS_16842766_2130969728_INDEX_42 = 42;
   public static final int IDS_2130968695_2130969923_INDEX_9 = 9;
   public static final int IDS_16842804_2130969829_INDEX_11 = 11;
   public static final int IDS_2130968862_2130969869_INDEX_2 = 2;
   public static final int IDS_16843277_2130969954_INDEX_8 = 8;
   public static final int IDS_16842931_2130969877_INDEX_22 = 22;
   public static final int IDS_16843039_2130969415_INDEX_2 = 2;
   public static final int IDS_16842901_2130969824_INDEX_7 = 7;
   public static final int IDS_16842766_2130969728_INDEX_43 = 43;
   public static final int IDS_2130968695_2130969923_INDEX_10 = 10;
   public static final int IDS_16842804_2130969829_INDEX_12 = 12;
   public static final int IDS_2130968862_2130969869_INDEX_3 = 3;
   public static final int IDS_16843277_2130969954_INDEX_9 = 9;
   public static final int IDS_16842931_2130969877_INDEX_23 = 23;
   public static final int IDS_16843039_2130969415_INDEX_3 = 3;
   public static final int IDS_16842901_2130969824_INDEX_8 = 8;
   public static final int IDS_16842766_2130969728_INDEX_44 = 44;
   public static final int IDS_2130968695_2130969923_INDEX_11 = 11;
   public static final int IDS_16842804_2130969829_INDEX_13 = 13;
   public static final int IDS_2130968862_2130969869_INDEX_4 = 4;
   public static final int IDS_16842931_2130969877_INDEX_24 = 24;
   public static final int IDS_16843039_2130969415_INDEX_4 = 4;
   public static final int IDS_16842901_2130969824_INDEX_9 = 9;
   public static final int IDS_16842766_2130969728_INDEX_45 = 45;
   public static final int IDS_16842804_2130969829_INDEX_14 = 14;
   public static final int IDS_2130968862_2130969869_INDEX_5 = 5;
   /**
    * IDS_16843191_2130969243 has ten entries: four smaller values at indices 0 to 3, then _INDEX_4
    * reads 2130969218 and _INDEX_9 reads 2130969243.
    */
   public static final int IDS_16843191_2130969243_INDEX_0 = 0;
   public static final int IDS_16842931_2130969877_INDEX_25 = 25;
   public static final int IDS_16843039_2130969415_INDEX_5 = 5;
   public static final int IDS_16842901_2130969824_INDEX_10 = 10;
   public static final int IDS_16842766_2130969728_INDEX_46 = 46;
   /**
    * The constants for IDS_16843065_2130969888 begin at index 1, which reads 2130969160.
    */
   public static final int IDS_16843065_2130969888_INDEX_1 = 1;
   public static final int IDS_16842804_2130969829_INDEX_15 = 15;
   public static final int IDS_2130968862_2130969869_INDEX_6 = 6;
   public static final int IDS_16843191_2130969243_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_26 = 26;
   public static final int IDS_16843039_2130969415_INDEX_6 = 6;
   public static final int IDS_16842901_2130969824_INDEX_12 = 12;
   public static final int IDS_16842766_2130969728_INDEX_47 = 47;
   public static final int IDS_16843065_2130969888_INDEX_2 = 2;
   public static final int IDS_16842804_2130969829_INDEX_16 = 16;
   public static final int IDS_2130968862_2130969869_INDEX_7 = 7;
   public static final int IDS_16843191_2130969243_INDEX_2 = 2;
   public static final int IDS_16842931_2130969877_INDEX_27 = 27;
   public static final int IDS_16843039_2130969415_INDEX_7 = 7;
   public static final int IDS_16842901_2130969824_INDEX_14 = 14;
   public static final int IDS_16842766_2130969728_INDEX_48 = 48;
   public static final int IDS_16843065_2130969888_INDEX_3 = 3;
   public static final int IDS_16842804_2130969829_INDEX_17 = 17;
   public static final int IDS_2130968862_2130969869_INDEX_8 = 8;
   public static final int IDS_16843191_2130969243_INDEX_3 = 3;
   public static final int IDS_16842931_2130969877_INDEX_30 = 30;
   public static final int IDS_16842766_2130969728_INDEX_49 = 49;
   public static final int IDS_16843065_2130969888_INDEX_4 = 4;
   public static final int IDS_16842804_2130969829_INDEX_18 = 18;
   public static final int IDS_2130968862_2130969869_INDEX_9 = 9;
   public static final int IDS_16843191_2130969243_INDEX_4 = 4;
   public static final int IDS_16842931_2130969877_INDEX_31 = 31;
   /**
    * The only valid position of IDS_2130969819.
    */
   public static final int IDS_2130969819_INDEX_0 = 0;
   public static final int IDS_16842766_2130969728_INDEX_50 = 50;
   public static final int IDS_16843065_2130969888_INDEX_5 = 5;
   public static final int IDS_16842804_2130969829_INDEX_19 = 19;
   public static final int IDS_2130968862_2130969869_INDEX_10 = 10;
   public static final int IDS_16843191_2130969243_INDEX_5 = 5;
   /**
    * IDS_16843093_2130969634 has five entries. _INDEX_2 reads 16843173 and _INDEX_4 reads
    * 2130969634.
    */
   public static final int IDS_16843093_2130969634_INDEX_0 = 0;
   public static final int IDS_16842931_2130969877_INDEX_32 = 32;
   public static final int IDS_16842766_2130969728_INDEX_51 = 51;
   public static final int IDS_16843065_2130969888_INDEX_6 = 6;
   public static final int IDS_16842804_2130969829_INDEX_20 = 20;
   public static final int IDS_2130968862_2130969869_INDEX_11 = 11;
   public static final int IDS_16843191_2130969243_INDEX_6 = 6;
   public static final int IDS_16843093_2130969634_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_33 = 33;
   /**
    * Index 0 of IDS_16842766_2130969728 reads 16842766. It is declared here, after _INDEX_52, but
    * placement among the constants has no effect.
    */
   public static final int IDS_16842766_2130969728_INDEX_0 = 0;
   public static final int IDS_16842766_2130969728_INDEX_52 = 52;
   public static final int IDS_16843065_2130969888_INDEX_7 = 7;
   public static final int IDS_16842804_2130969829_INDEX_21 = 21;
   public static final int IDS_2130968862_2130969869_INDEX_12 = 12;
   public static final int IDS_16843191_2130969243_INDEX_7 = 7;
   public static final int IDS_16843093_2130969634_INDEX_2 = 2;
   public static final int IDS_16842931_2130969877_INDEX_34 = 34;
   public static final int IDS_16842766_2130969728_INDEX_1 = 1;
   public static final int IDS_16842766_2130969728_INDEX_53 = 53;
   public static final int IDS_16843065_2130969888_INDEX_8 = 8;
   public static final int IDS_16842804_2130969829_INDEX_22 = 22;
   public static final int IDS_2130968862_2130969869_INDEX_13 = 13;
   public static final int IDS_16843191_2130969243_INDEX_8 = 8;
   public static final int IDS_16843093_2130969634_INDEX_3 = 3;
   public static final int IDS_16842766_2130969728_INDEX_2 = 2;
   public static final int IDS_16842766_2130969728_INDEX_54 = 54;
   public static final int IDS_16842804_2130969829_INDEX_23 = 23;
   public static final int IDS_2130968862_2130969869_INDEX_14 = 14;
   public static final int IDS_16843191_2130969243_INDEX_9 = 9;
   public static final int IDS_16843093_2130969634_INDEX_4 = 4;
   public static final int IDS_16842766_2130969728_INDEX_3 = 3;
   public static final int IDS_16842766_2130969728_INDEX_55 = 55;
   public static final int IDS_16842804_2130969829_INDEX_24 = 24;
   public static final int IDS_2130968862_2130969869_INDEX_15 = 15;
   public static final int IDS_16842766_2130969728_INDEX_4 = 4;
   public static final int IDS_16842766_2130969728_INDEX_56 = 56;
   /**
    * Both positions of IDS_16843072_2130969220.
    */
   public static final int IDS_16843072_2130969220_INDEX_0 = 0;
   public static final int IDS_16842804_2130969829_INDEX_25 = 25;
   public static final int IDS_2130968862_2130969869_INDEX_16 = 16;
   /**
    * IDS_16843237_2130969714 has 13 entries. Its constants cover 0 to 7 and then 11 and 12, which
    * read 2130969713 and 2130969714.
    */
   public static final int IDS_16843237_2130969714_INDEX_0 = 0;
   /**
    * IDS_2130968703_2130969424 has 14 entries. _INDEX_1 reads 2130969037 and _INDEX_13 reads
    * 2130969424.
    */
   public static final int IDS_2130968703_2130969424_INDEX_0 = 0;
   /**
    * IDS_16842754_16843087 has three entries: 16842754, 16842994 and 16843087.
    */
   public static final int IDS_16842754_16843087_INDEX_0 = 0;
   public static final int IDS_16842766_2130969728_INDEX_5 = 5;
   public static final int IDS_16842766_2130969728_INDEX_59 = 59;
   public static final int IDS_16843072_2130969220_INDEX_1 = 1;
   public static final int IDS_16842804_2130969829_INDEX_26 = 26;
   public static final int IDS_2130968862_2130969869_INDEX_17 = 17;
   public static final int IDS_16843237_2130969714_INDEX_1 = 1;
   public static final int IDS_2130968703_2130969424_INDEX_1 = 1;
   public static final int IDS_16842754_16843087_INDEX_1 = 1;
   public static final int IDS_16842766_2130969728_INDEX_6 = 6;
   public static final int IDS_16842766_2130969728_INDEX_60 = 60;
   public static final int IDS_16842804_2130969829_INDEX_27 = 27;
   public static final int IDS_2130968862_2130969869_INDEX_18 = 18;
   public static final int IDS_16843237_2130969714_INDEX_2 = 2;
   public static final int IDS_2130968703_2130969424_INDEX_2 = 2;
   public static final int IDS_16842754_16843087_INDEX_2 = 2;
   public static final int IDS_16842766_2130969728_INDEX_7 = 7;
   public static final int IDS_16842766_2130969728_INDEX_61 = 61;
   /**
    * IDS_16843039_2130969637 has 22 entries, indices 0 to 21. _INDEX_3 reads 2130968703, the first
    * larger value after three smaller ones.
    */
   public static final int IDS_16843039_2130969637_INDEX_0 = 0;
   public static final int IDS_16842804_2130969829_INDEX_28 = 28;
   public static final int IDS_2130968862_2130969869_INDEX_19 = 19;
   public static final int IDS_16843237_2130969714_INDEX_3 = 3;
   public static final int IDS_2130968703_2130969424_INDEX_3 = 3;
   /**
    * The only valid position of IDS_2130969405.
    */
   public static final int IDS_2130969405_INDEX_0 = 0;
   public static final int IDS_16842766_2130969728_INDEX_8 = 8;
   public static final int IDS_16842766_2130969728_INDEX_62 = 62;
   public static final int IDS_16843039_2130969637_INDEX_1 = 1;
   public static final int IDS_16842804_2130969829_INDEX_29 = 29;
   public static final int IDS_2130968862_2130969869_INDEX_20 = 20;
   /**
    * IDS_16843296_2130969662 has three entries: 16843296, 2130969661 and 2130969662.
    */
   public static final int IDS_16843296_2130969662_INDEX_0 = 0;
   public static final int IDS_16843237_2130969714_INDEX_4 = 4;
   public static final int IDS_2130968703_2130969424_INDEX_4 = 4;
   public static final int IDS_2130969736_2130969763_INDEX_0 = 0;
   public static final int IDS_16842766_2130969728_INDEX_9 = 9;
   public static final int IDS_16842766_2130969728_INDEX_63 = 63;
   public static final int IDS_16843039_2130969637_INDEX_2 = 2;
   public static final int IDS_16842804_2130969829_INDEX_30 = 30;
   public static final int IDS_2130968862_2130969869_INDEX_21 = 21;
   public static final int IDS_16843296_2130969662_INDEX_1 = 1;
   public static final int IDS_16843237_2130969714_INDEX_5 = 5;
   public static final int IDS_2130968703_2130969424_INDEX_5 = 5;
   public static final int IDS_2130969736_2130969763_INDEX_1 = 1;
   public static final int IDS_16842766_2130969728_INDEX_10 = 10;
   public static final int IDS_16842766_2130969728_INDEX_64 = 64;
   public static final int IDS_16843039_2130969637_INDEX_3 = 3;
   public static final int IDS_16842804_2130969829_INDEX_31 = 31;
   public static final int IDS_2130968862_2130969869_INDEX_22 = 22;
   public static final int IDS_16843296_2130969662_INDEX_2 = 2;
   public static final int IDS_16843237_2130969714_INDEX_6 = 6;
   public static final int IDS_2130968703_2130969424_INDEX_6 = 6;
   public static final int IDS_2130969736_2130969763_INDEX_2 = 2;
   public static final int IDS_16842766_2130969728_INDEX_11 = 11;
   public static final int IDS_16842766_2130969728_INDEX_65 = 65;
   public static final int IDS_16843039_2130969637_INDEX_4 = 4;
   public static final int IDS_16842804_2130969829_INDEX_32 = 32;
   public static final int IDS_16843237_2130969714_INDEX_7 = 7;
   public static final int IDS_2130968703_2130969424_INDEX_7 = 7;
   public static final int IDS_2130969736_2130969763_INDEX_3 = 3;
   public static final int IDS_16842766_2130969728_INDEX_12 = 12;
   public static final int IDS_16842766_2130969728_INDEX_66 = 66;
   public static final int IDS_16843039_2130969637_INDEX_5 = 5;
   public static final int IDS_16842804_2130969829_INDEX_33 = 33;
   /**
    * Both positions of IDS_2130969267_2130969268.
    */
   public static final int IDS_2130969267_2130969268_INDEX_0 = 0;
   public static final int IDS_16842964_2130969714_INDEX_0 = 0;
   public static final int IDS_16843237_2130969714_INDEX_11 = 11;
   public static final int IDS_2130968703_2130969424_INDEX_8 = 8;
   /**
    * The only valid position of IDS_2130969212. Like every INDEX_0 here, it is 0 and can never be
    * out of bounds for a non-empty array.
    */
   public static final int IDS_2130969212_INDEX_0 = 0;
   public static final int IDS_2130969736_2130969763_INDEX_4 = 4;
   public static final int IDS_16842766_2130969728_INDEX_13 = 13;
   public static final int IDS_16843039_2130969637_INDEX_6 = 6;
   public static final int IDS_16842804_2130969829_INDEX_34 = 34;
   public static final int IDS_2130969267_2130969268_INDEX_1 = 1;
   public static final int IDS_16842964_2130969714_INDEX_1 = 1;
   public static final int IDS_16843237_2130969714_INDEX_12 = 12;
   public static final int IDS_2130968703_2130969424_INDEX_9 = 9;
   public static final int IDS_2130969736_2130969763_INDEX_5 = 5;
   public static final int IDS_16842766_2130969728_INDEX_14 = 14;
   /**
    * IDS_16842804_2130969053 has three entries: 16842804, 2130969052 and 2130969053.
    */
   public static final int IDS_16842804_2130969053_INDEX_0 = 0;
   /**
    * IDS_16842964_2130969711 has eight entries, and all of them have constants, _INDEX_0 to
    * _INDEX_7.
    */
   public static final int IDS_16842964_2130969711_INDEX_0 = 0;
   public static final int IDS_16843039_2130969637_INDEX_7 = 7;
   public static final int IDS_16842804_2130969829_INDEX_35 = 35;
   public static final int IDS_16842964_2130969714_INDEX_2 = 2;
   public static final int IDS_2130968703_2130969424_INDEX_10 = 10;
   /**
    * The only valid position of IDS_2130968724.
    */
   public static final int IDS_2130968724_INDEX_0 = 0;
   public static final int IDS_2130969736_2130969763_INDEX_6 = 6;
   public static final int IDS_16842766_2130969728_INDEX_15 = 15;
   public static final int IDS_16842804_2130969053_INDEX_1 = 1;
   public static final int IDS_16842964_2130969711_INDEX_1 = 1;
   public static final int IDS_16843039_2130969637_INDEX_8 = 8;
   public static final int IDS_16842804_2130969829_INDEX_36 = 36;
   public static final int IDS_16842964_2130969714_INDEX_3 = 3;
   /**
    * This constant applies to the three-entry IDS_2130968763_2130969917 and not to its two-entry
    * _SHORT variant.
    */
   public static final int IDS_2130968763_2130969917_INDEX_0 = 0;
   public static final int IDS_2130968703_2130969424_INDEX_11 = 11;
   public static final int IDS_2130969736_2130969763_INDEX_7 = 7;
   public static final int IDS_16842766_2130969728_INDEX_16 = 16;
   public static final int IDS_16842804_2130969053_INDEX_2 = 2;
   public static final int IDS_16842964_2130969711_INDEX_2 = 2;
   public static final int IDS_16843039_2130969637_INDEX_9 = 9;
   public static final int IDS_16842804_2130969829_INDEX_37 = 37;
   public static final int IDS_16842964_2130969714_INDEX_4 = 4;
   public static final int IDS_2130968763_2130969917_INDEX_1 = 1;
   public static final int IDS_2130968703_2130969424_INDEX_12 = 12;
   public static final int IDS_2130969736_2130969763_INDEX_8 = 8;
   public static final int IDS_16842766_2130969728_INDEX_17 = 17;
   public static final int IDS_16842964_2130969711_INDEX_3 = 3;
   public static final int IDS_16843039_2130969637_INDEX_10 = 10;
   public static final int IDS_16842804_2130969829_INDEX_39 = 39;
   public static final int IDS_16842964_2130969714_INDEX_5 = 5;
   public static final int IDS_2130968763_2130969917_INDEX_2 = 2;
   public static final int IDS_2130968703_2130969424_INDEX_13 = 13;
   /**
    * IDS_2130968947_2130968957 has ten entries but skips 2130968952, so _INDEX_5 reads 2130968953
    * and _INDEX_9 reads 2130968957.
    */
   public static final int IDS_2130968947_2130968957_INDEX_0 = 0;
   public static final int IDS_2130969736_2130969763_INDEX_9 = 9;
   public static final int IDS_16842766_2130969728_INDEX_18 = 18;
   public static final int IDS_16842964_2130969711_INDEX_4 = 4;
   public static final int IDS_16843039_2130969637_INDEX_11 = 11;
   public static final int IDS_16842804_2130969829_INDEX_40 = 40;
   public static final int IDS_16842964_2130969714_INDEX_6 = 6;
   public static final int IDS_2130968947_2130968957_INDEX_1 = 1;
   public static final int IDS_2130969736_2130969763_INDEX_10 = 10;
   public static final int IDS_16842766_2130969728_INDEX_19 = 19;
   public static final int IDS_16842964_2130969711_INDEX_5 = 5;
   public static final int IDS_16843039_2130969637_INDEX_12 = 12;
   public static final int IDS_16842804_2130969829_INDEX_41 = 41;
   public static final int IDS_16842964_2130969714_INDEX_7 = 7;
   public static final int IDS_2130968947_2130968957_INDEX_2 = 2;
   public static final int IDS_2130969736_2130969763_INDEX_11 = 11;
   public static final int IDS_16842766_2130969728_INDEX_20 = 20;
   public static final int IDS_16842964_2130969711_INDEX_6 = 6;
   public static final int IDS_16843039_2130969637_INDEX_13 = 13;
   public static final int IDS_16842964_2130969714_INDEX_8 = 8;
   /**
    * The _SHORT constants cover only indices 0 and 1 of the two-entry array.
    */
   public static final int IDS_2130968763_2130969917_SHORT_INDEX_0 = 0;
   /**
    * Reads 16842931, which is also the sole entry of IDS_16842931.
    */
   public static final int IDS_16842931_2130969877_INDEX_0 = 0;
   public static final int IDS_2130968947_2130968957_INDEX_3 = 3;
   public static final int IDS_2130969736_2130969763_INDEX_12 = 12;
   public static final int IDS_16842766_2130969728_INDEX_21 = 21;
   public static final int IDS_16842964_2130969711_INDEX_7 = 7;
   public static final int IDS_16843039_2130969637_INDEX_14 = 14;
   /**
    * IDS_2130968798_2130969665 has seven entries, and _INDEX_0 to _INDEX_6 cover them all.
    */
   public static final int IDS_2130968798_2130969665_INDEX_0 = 0;
   public static final int IDS_16842964_2130969714_INDEX_9 = 9;
   public static final int IDS_2130968763_2130969917_SHORT_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_1 = 1;
   public static final int IDS_2130968947_2130968957_INDEX_4 = 4;
   public static final int IDS_2130969736_2130969763_INDEX_13 = 13;
   public static final int IDS_16842766_2130969728_INDEX_22 = 22;
   public static final int IDS_16843039_2130969637_INDEX_15 = 15;
   public static final int IDS_2130968798_2130969665_INDEX_1 = 1;
   public static final int IDS_16842964_2130969714_INDEX_10 = 10;
   public static final int IDS_16842931_2130969877_INDEX_2 = 2;
   public static final int IDS_2130968947_2130968957_INDEX_5 = 5;
   public static final int IDS_2130969736_2130969763_INDEX_14 = 14;
   public static final int IDS_16842766_2130969728_INDEX_23 = 23;
   public static final int IDS_16843039_2130969637_INDEX_16 = 16;
   public static final int IDS_2130968798_2130969665_INDEX_2 = 2;
   public static final int IDS_16842964_2130969714_INDEX_11 = 11;
   /**
    * Both positions of IDS_2130969634_2130969637. Its two values also appear, at other positions,
    * in several longer tables.
    */
   public static final int IDS_2130969634_2130969637_INDEX_0 = 0;
   public static final int IDS_16842931_2130969877_INDEX_3 = 3;
   public static final int IDS_2130968947_2130968957_INDEX_6 = 6;
   public static final int IDS_2130969736_2130969763_INDEX_15 = 15;
   public static final int IDS_16842766_2130969728_INDEX_24 = 24;
   /**
    * IDS_2130969336_2130969338 holds three consecutive values, so here index n reads 2130969336
    * plus n.
    */
   public static final int IDS_2130969336_2130969338_INDEX_0 = 0;
   public static final int IDS_16843039_2130969637_INDEX_17 = 17;
   public static final int IDS_2130968798_2130969665_INDEX_3 = 3;
   public static final int IDS_16842964_2130969714_INDEX_12 = 12;
   public static final int IDS_2130969634_2130969637_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_4 = 4;
   public static final int IDS_2130968947_2130968957_INDEX_7 = 7;
   public static final int IDS_2130969736_2130969763_INDEX_16 = 16;
   public static final int IDS_16842766_2130969728_INDEX_25 = 25;
   public static final int IDS_2130969336_2130969338_INDEX_1 = 1;
   public static final int IDS_16843039_2130969637_INDEX_18 = 18;
   public static final int IDS_2130968798_2130969665_INDEX_4 = 4;
   public static final int IDS_16842964_2130969714_INDEX_13 = 13;
   public static final int IDS_16842931_2130969877_INDEX_5 = 5;
   public static final int IDS_2130968947_2130968957_INDEX_8 = 8;
   public static final int IDS_2130969736_2130969763_INDEX_17 = 17;
   public static final int IDS_16842766_2130969728_INDEX_26 = 26;
   public static final int IDS_2130969336_2130969338_INDEX_2 = 2;
   public static final int IDS_16843039_2130969637_INDEX_19 = 19;
   public static final int IDS_2130968798_2130969665_INDEX_5 = 5;
   public static final int IDS_16842964_2130969714_INDEX_14 = 14;
   /**
    * Reads 16843958 from IDS_16843958_2130969343.
    */
   public static final int IDS_16843958_2130969343_INDEX_0 = 0;
   public static final int IDS_16842931_2130969877_INDEX_6 = 6;
   public static final int IDS_2130968947_2130968957_INDEX_9 = 9;
   public static final int IDS_2130969736_2130969763_INDEX_18 = 18;
   public static final int IDS_16842766_2130969728_INDEX_27 = 27;
   public static final int IDS_16843039_2130969637_INDEX_20 = 20;
   public static final int IDS_2130968798_2130969665_INDEX_6 = 6;
   /**
    * Both positions of IDS_2130968717_2130968718.
    */
   public static final int IDS_2130968717_2130968718_INDEX_0 = 0;
   public static final int IDS_16842964_2130969714_INDEX_15 = 15;
   public static final int IDS_16843958_2130969343_INDEX_1 = 1;
   public static final int IDS_16842931_2130969877_INDEX_7 = 7;
   public static final int IDS_2130969736_2130969763_INDEX_19 = 19;
   public static final int IDS_16842766_2130969728_INDEX_28 = 28;
   public static final int IDS_2130968717_2130968718_INDEX_1 = 1;
   public static final int IDS_16842964_2130969714_INDEX_16 = 16;
   public static final int IDS_16843958_2130969343_INDEX_2 = 2;
   public static final int IDS_16842931_2130969877_INDEX_8 = 8;
   /**
    * Index 0 of IDS_2130968934_2130969714 reads 2130968934.
    */
   public static final int IDS_2130968934_2130969714_INDEX_0 = 0;
   public static final int IDS_2130969736_2130969763_INDEX_20 = 20;
   /**
    * The last index constant. Index 29 of IDS_16842766_2130969728 reads 2130969051, which closes
    * its run 2130969046 to 2130969051 at indices 24 to 29.
    */
   public static final int IDS_16842766_2130969728_INDEX_29 = 29;


   static {
      // The assignments run once, in this order, during class initialization. Each array literal
      // fixes both the contents and the length. Inserting or removing a value shifts every later
      // position by one, so any INDEX constant naming a later position of that array would then
      // read a different value unless it is changed to match.
      IDS_2130968694_2130969868 = new int[]{2130968694, 2130968701, 2130968702, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968974, 2130968996, 2130968997, 2130969037, 2130969155, 2130969163, 2130969177, 2130969178, 2130969182, 2130969202, 2130969226, 2130969366, 2130969476, 2130969561, 2130969576, 2130969577, 2130969721, 2130969725, 2130969855, 2130969868};
      IDS_16842931 = new int[]{16842931};
      IDS_16843071 = new int[]{16843071};
      // Of these six entries, 2130968858 at index 2 is the one missing from the 29-entry array
      // above.
      IDS_2130968694_2130969868_SHORT = new int[]{2130968694, 2130968701, 2130968858, 2130969155, 2130969725, 2130969868};
      IDS_2130969064_2130969209 = new int[]{2130969064, 2130969209};
      IDS_16842994_2130969663 = new int[]{16842994, 2130968758, 2130968759, 2130969350, 2130969352, 2130969470, 2130969649, 2130969663};
      // Six entries: 16843036, then 16843156 to 16843158, then 16843532 and 16843533.
      IDS_16843036_16843533 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      IDS_16842960_16843161 = new int[]{16842960, 16843161};
      IDS_16843161_16843851 = new int[]{16843161, 16843849, 16843850, 16843851};
      IDS_16842964_2130969711 = new int[]{16842964, 16843919, 16844096, 2130969037, 2130969065, 2130969340, 2130969341, 2130969711};
      IDS_2130969705_2130969709 = new int[]{2130969705, 2130969706, 2130969708, 2130969709};
      IDS_2130969336_2130969338 = new int[]{2130969336, 2130969337, 2130969338};
      IDS_16843033_2130969854 = new int[]{16843033, 2130969695, 2130969853, 2130969854};
      IDS_16843074_2130969850 = new int[]{16843074, 2130969848, 2130969849, 2130969850};
      IDS_16842804_16843667 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      IDS_16842804_2130969824 = new int[]{16842804, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017, 2130969041, 2130969100, 2130969131, 2130969140, 2130969253, 2130969343, 2130969769, 2130969824};
      // This array has no INDEX constants. Its second entry, 16842926, is also the first entry of
      // IDS_16842926_2130969715.
      IDS_16842839_2130969947 = new int[]{16842839, 16842926, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968608, 2130968616, 2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968643, 2130968644, 2130968659, 2130968663, 2130968664, 2130968665, 2130968666, 2130968686, 2130968732, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968761, 2130968762, 2130968796, 2130968806, 2130968871, 2130968874, 2130968875, 2130968877, 2130968878, 2130968879, 2130968880, 2130968900, 2130968902, 2130968913, 2130968944, 2130968993, 2130968994, 2130968995, 2130968999, 2130969004, 2130969030, 2130969031, 2130969034, 2130969035, 2130969036, 2130969177, 2130969195, 2130969346, 2130969347, 2130969348, 2130969349, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969514, 2130969515, 2130969516, 2130969560, 2130969562, 2130969584, 2130969586, 2130969587, 2130969588, 2130969623, 2130969626, 2130969627, 2130969628, 2130969681, 2130969682, 2130969734, 2130969792, 2130969794, 2130969795, 2130969796, 2130969798, 2130969799, 2130969800, 2130969801, 2130969812, 2130969813, 2130969870, 2130969871, 2130969873, 2130969874, 2130969924, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947};
      IDS_2130968695_2130969923 = new int[]{2130968695, 2130968705, 2130968706, 2130968708, 2130968709, 2130968710, 2130969179, 2130969180, 2130969417, 2130969492, 2130969922, 2130969923};
      IDS_16843065_2130969888 = new int[]{16843065, 2130969160, 2130969203, 2130969429, 2130969640, 2130969642, 2130969883, 2130969886, 2130969888};
      IDS_2130968703_2130969510 = new int[]{2130968703, 2130969037, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969164, 2130969475, 2130969507, 2130969509, 2130969510};
      IDS_16843072_2130969220 = new int[]{16843072, 2130969220};
      IDS_16843039_2130969637 = new int[]{16843039, 16843040, 16843840, 2130968703, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727, 2130969146, 2130969374, 2130969375, 2130969376, 2130969507, 2130969509, 2130969510, 2130969513, 2130969634, 2130969637};
      IDS_2130968668 = new int[]{2130968668};
      // This array has 13 entries. 2130968775 is absent from the run at indices 2 to 7, so index 5
      // holds 2130968776.
      IDS_16843071_2130968940 = new int[]{16843071, 16843072, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777, 2130968778, 2130968934, 2130968935, 2130968937, 2130968938, 2130968940};
      // This array has 42 entries in ascending order. Positions 7 to 31 follow a broken run of
      // 2130968799 to 2130968857, so several neighboring constants differ by one in index while
      // their values jump by more.
      IDS_16842804_2130969829 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968799, 2130968800, 2130968804, 2130968805, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968822, 2130968823, 2130968824, 2130968826, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130969054, 2130969162, 2130969183, 2130969187, 2130969603, 2130969634, 2130969637, 2130969646, 2130969814, 2130969829};
      IDS_2130968798_2130969665 = new int[]{2130968798, 2130968818, 2130968819, 2130968820, 2130969629, 2130969664, 2130969665};
      IDS_2130969204_2130969207 = new int[]{2130969204, 2130969206, 2130969207};
      IDS_2130968847_2130968850 = new int[]{2130968847, 2130968850};
      IDS_2130968848_2130969630 = new int[]{2130968848, 2130969405, 2130969630};
      IDS_2130968862_2130969869 = new int[]{2130968862, 2130968863, 2130968864, 2130968941, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969084, 2130969142, 2130969420, 2130969613, 2130969615, 2130969712, 2130969855, 2130969857, 2130969858, 2130969865, 2130969869};
      IDS_2130969267_2130969268 = new int[]{2130969267, 2130969268};
      IDS_16843173_2130969249 = new int[]{16843173, 16843551, 16844359, 2130968669, 2130969249};
      IDS_16843015_2130968764 = new int[]{16843015, 2130968756, 2130968763, 2130968764};
      // One of three long tables beginning with 16842948. Any edit here shifts only this array's
      // positions, since the other two are separate literals.
      IDS_16842948_2130969929 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968674, 2130968675, 2130968714, 2130968715, 2130968716, 2130968791, 2130968923, 2130968924, 2130969008, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969151, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969331, 2130969339, 2130969464, 2130969465, 2130969522, 2130969544, 2130969553, 2130969578, 2130969579, 2130969580, 2130969891, 2130969893, 2130969895, 2130969929};
      IDS_16842948_2130969339 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968714, 2130968715, 2130968716, 2130968791, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968920, 2130968923, 2130968924, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969151, 2130969261, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969331, 2130969332, 2130969339};
      IDS_2130968926_2130969549 = new int[]{2130968926, 2130969549};
      IDS_16842948_2130969895 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968674, 2130968675, 2130968714, 2130968715, 2130968716, 2130968791, 2130968919, 2130968923, 2130968924, 2130968991, 2130969008, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969151, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969314, 2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969331, 2130969339, 2130969464, 2130969465, 2130969522, 2130969544, 2130969553, 2130969580, 2130969893, 2130969895};
      IDS_2130969248_2130969710 = new int[]{2130969248, 2130969710};
      IDS_16842931_2130969330 = new int[]{16842931, 2130969264, 2130969265, 2130969266, 2130969318, 2130969329, 2130969330};
      IDS_2130968684_2130969426 = new int[]{2130968684, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968975, 2130968976, 2130968977, 2130969426};
      IDS_2130968682_2130969836 = new int[]{2130968682, 2130968683, 2130968711, 2130968870, 2130969013, 2130969145, 2130969680, 2130969836};
      IDS_2130969037 = new int[]{2130969037};
      IDS_2130968861_2130969659 = new int[]{2130968861, 2130969037, 2130969075, 2130969162, 2130969646, 2130969659};
      IDS_2130968717_2130968718 = new int[]{2130968717, 2130968718};
      IDS_16842766_2130969915 = new int[]{16842766, 2130968703, 2130968704, 2130968731, 2130969037, 2130969054, 2130969090, 2130969091, 2130969162, 2130969181, 2130969419, 2130969572, 2130969603, 2130969634, 2130969637, 2130969646, 2130969915};
      IDS_2130968717 = new int[]{2130968717};
      IDS_2130969237_2130969344 = new int[]{2130969237, 2130969344};
      IDS_2130969132_2130969138 = new int[]{2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138};
      IDS_16844082_2130969900 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969139, 2130969140, 2130969141, 2130969900};
      IDS_16843017_2130969143 = new int[]{16843017, 16843264, 2130969143};
      IDS_16842755_16842961 = new int[]{16842755, 16842960, 16842961};
      IDS_16842755_16842961_SHORT = new int[]{16842755, 16842961};
      IDS_16843165_16844051 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      IDS_16843173_16844052 = new int[]{16843173, 16844052};
      IDS_2130968671_2130969931 = new int[]{2130968671, 2130968728, 2130968749, 2130968943, 2130968964, 2130969196, 2130969197, 2130969198, 2130969200, 2130969505, 2130969605, 2130969606, 2130969610, 2130969931};
      IDS_2130969374_2130969513 = new int[]{2130969374, 2130969375, 2130969376, 2130969507, 2130969509, 2130969510, 2130969513};
      IDS_16843551_2130969895 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969144, 2130969464, 2130969466, 2130969891, 2130969893, 2130969895};
      // It matches IDS_16843551_2130969936 through index 15 and differs in its last five values.
      IDS_16843551_2130969937 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969144, 2130969464, 2130969466, 2130969893, 2130969895, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937};
      IDS_2130968967_2130969893 = new int[]{2130968967, 2130969008, 2130969144, 2130969246, 2130969466, 2130969522, 2130969534, 2130969535, 2130969536, 2130969537, 2130969666, 2130969893};
      // It ends with 2130969932 to 2130969936 rather than 2130969933 to 2130969937.
      IDS_16843551_2130969936 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968967, 2130969144, 2130969464, 2130969466, 2130969893, 2130969895, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936};
      IDS_2130969144_2130969928 = new int[]{2130969144, 2130969466, 2130969467, 2130969468, 2130969494, 2130969496, 2130969497, 2130969897, 2130969898, 2130969899, 2130969926, 2130969927, 2130969928};
      IDS_16842948_2130969432 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968714, 2130968715, 2130968716, 2130968791, 2130968923, 2130968924, 2130969151, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969331, 2130969339, 2130969418, 2130969422, 2130969428, 2130969432};
      IDS_16842927_2130969643 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968997, 2130969002, 2130969423, 2130969643};
      IDS_16842931_16843137 = new int[]{16842931, 16842996, 16842997, 16843137};
      IDS_2130969201_2130969205 = new int[]{2130969201, 2130969205};
      IDS_16843436_16843437 = new int[]{16843436, 16843437};
      IDS_2130968696_2130968699 = new int[]{2130968696, 2130968697, 2130968698, 2130968699};
      IDS_2130969377_2130969382 = new int[]{2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382};
      IDS_16843296_2130969662 = new int[]{16843296, 2130969661, 2130969662};
      // This array has 21 entries in ascending order. Index 5 is 16843237, the first entry of
      // IDS_16843237_2130969714.
      IDS_16842964_2130969714 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968703, 2130968704, 2130968952, 2130969037, 2130969182, 2130969184, 2130969185, 2130969186, 2130969188, 2130969189, 2130969603, 2130969634, 2130969637, 2130969713, 2130969714};
      IDS_2130968797_2130969665 = new int[]{2130968797, 2130969629, 2130969665};
      IDS_16843277_2130969954 = new int[]{16843277, 2130968980, 2130968981, 2130968982, 2130968983, 2130969481, 2130969585, 2130969952, 2130969953, 2130969954};
      IDS_16843191_2130969243 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969218, 2130969230, 2130969231, 2130969238, 2130969239, 2130969243};
      IDS_16843237_2130969714 = new int[]{16843237, 2130968775, 2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130969603, 2130969634, 2130969637, 2130969707, 2130969713, 2130969714};
      // The full three-entry variant; its middle entry, 2130968790, is what the _SHORT array
      // drops.
      IDS_2130968763_2130969917 = new int[]{2130968763, 2130968790, 2130969917};
      IDS_2130968998_2130969254 = new int[]{2130968998, 2130969000, 2130969001, 2130969003, 2130969254};
      // The _SHORT variant keeps only the first and last entries of the full array.
      IDS_2130968763_2130969917_SHORT = new int[]{2130968763, 2130969917};
      IDS_2130969634_2130969637 = new int[]{2130969634, 2130969637};
      IDS_16843958_2130969343 = new int[]{16843958, 16844159, 2130969343};
      IDS_16842804_2130969343 = new int[]{16842804, 16844159, 2130969343};
      IDS_2130968849_2130969247 = new int[]{2130968849, 2130969247};
      IDS_2130969367_2130969856 = new int[]{2130969367, 2130969369, 2130969475, 2130969722, 2130969856};
      IDS_16842766_16843232 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      IDS_16842754_2130969876 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968621, 2130968649, 2130968657, 2130968670, 2130968927, 2130969188, 2130969189, 2130969493, 2130969641, 2130969876};
      IDS_16842926_2130969715 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969571, 2130969715};
      IDS_2130969434_2130969439 = new int[]{2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439};
      IDS_2130968674_2130969893 = new int[]{2130968674, 2130968675, 2130969008, 2130969463, 2130969465, 2130969522, 2130969578, 2130969579, 2130969580, 2130969893};
      IDS_2130969495_2130969498 = new int[]{2130969495, 2130969498};
      IDS_2130968679_2130969647 = new int[]{2130968679, 2130968965, 2130969261, 2130969441, 2130969464, 2130969647};
      IDS_2130968984_2130969262 = new int[]{2130968984, 2130969262};
      IDS_2130969766_2130969768 = new int[]{2130969766, 2130969767, 2130969768};
      IDS_16843093_2130969634 = new int[]{16843093, 16843097, 16843173, 2130969373, 2130969634};
      IDS_2130968703_2130969424 = new int[]{2130968703, 2130969037, 2130969216, 2130969217, 2130969222, 2130969223, 2130969227, 2130969228, 2130969229, 2130969241, 2130969242, 2130969243, 2130969252, 2130969424};
      IDS_2130969154_2130969513 = new int[]{2130969154, 2130969225, 2130969425, 2130969507, 2130969513};
      // This array has 35 entries in ascending order. Constants cover indices 0 to 27 and 30 to
      // 34; indices 28 and 29 hold 2130969634 and 2130969637.
      IDS_16842931_2130969877 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968734, 2130969000, 2130969001, 2130969022, 2130969037, 2130969154, 2130969217, 2130969219, 2130969221, 2130969222, 2130969223, 2130969224, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969240, 2130969243, 2130969244, 2130969424, 2130969634, 2130969637, 2130969716, 2130969717, 2130969718, 2130969719, 2130969877};
      IDS_2130968846_2130969764 = new int[]{2130968846, 2130969764};
      IDS_2130968685_2130969880 = new int[]{2130968685, 2130969005, 2130969006, 2130969007, 2130969342, 2130969414, 2130969421, 2130969469, 2130969479, 2130969500, 2130969604, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969878, 2130969879, 2130969880};
      IDS_16843126_2130969504 = new int[]{16843126, 16843465, 2130969504};
      IDS_2130969704 = new int[]{2130969704};
      IDS_16842972_2130969929 = new int[]{16842972, 16843551, 2130969306, 2130969464, 2130969929};
      IDS_2130969405 = new int[]{2130969405};
      IDS_2130969430_2130969921 = new int[]{2130969430, 2130969921};
      IDS_2130969506_2130969512 = new int[]{2130969506, 2130969512};
      IDS_16842948_2130969696 = new int[]{16842948, 16842987, 16842993, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969263, 2130969602, 2130969679, 2130969696};
      IDS_2130969212 = new int[]{2130969212};
      IDS_2130968724 = new int[]{2130968724};
      IDS_16842970_2130969930 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968851, 2130968918, 2130968986, 2130969147, 2130969190, 2130969260, 2130969581, 2130969582, 2130969621, 2130969622, 2130969720, 2130969729, 2130969930};
      IDS_2130968947_2130968957 = new int[]{2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957};
      // This array has eleven entries: 2130968934 to 2130968940 fill indices 0 to 6, and the
      // remaining four values fill indices 7 to 10.
      IDS_2130968934_2130969714 = new int[]{2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130969634, 2130969637, 2130969713, 2130969714};
      IDS_16842766_2130969887 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969152, 2130969153, 2130969250, 2130969251, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969845, 2130969846, 2130969847, 2130969851, 2130969883, 2130969884, 2130969885, 2130969887};
      IDS_2130969676_2130969678 = new int[]{2130969676, 2130969677, 2130969678};
      IDS_16843039_2130969415 = new int[]{16843039, 2130968654, 2130968676, 2130968700, 2130968703, 2130968704, 2130969037, 2130969415};
      IDS_16842930_2130969561 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969561};
      IDS_16842960_2130968925 = new int[]{16842960, 2130968925};
      IDS_16843036_16843533_COPY = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      IDS_16843161 = new int[]{16843161};
      IDS_2130968987 = new int[]{2130968987};
      IDS_16843044_2130969890 = new int[]{16843044, 16843045, 16843074, 2130969648, 2130969688, 2130969732, 2130969733, 2130969735, 2130969842, 2130969843, 2130969844, 2130969882, 2130969889, 2130969890};
      IDS_2130969917 = new int[]{2130969917};
      IDS_16842754_16843087 = new int[]{16842754, 16842994, 16843087};
      // This array has 26 entries, ascending. Indices 0 to 21 are consecutive, and after them come
      // 2130969759, 2130969761, 2130969762 and 2130969763.
      IDS_2130969736_2130969763 = new int[]{2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969759, 2130969761, 2130969762, 2130969763};
      IDS_16842901_2130969824 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969131, 2130969140, 2130969769, 2130969824};
      IDS_2130969819 = new int[]{2130969819};
      // This array has 67 entries, ascending. Constants name every index except 57 and 58.
      IDS_16842766_2130969728 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969066, 2130969156, 2130969157, 2130969158, 2130969159, 2130969172, 2130969173, 2130969174, 2130969175, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969546, 2130969547, 2130969548, 2130969568, 2130969569, 2130969570, 2130969634, 2130969637, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969726, 2130969727, 2130969728};
      IDS_16842804_2130969053 = new int[]{16842804, 2130969052, 2130969053};
      IDS_16842927_2130969867 = new int[]{16842927, 16843072, 2130968757, 2130968859, 2130968860, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130969366, 2130969368, 2130969416, 2130969424, 2130969473, 2130969474, 2130969561, 2130969721, 2130969723, 2130969724, 2130969855, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969866, 2130969867};
      IDS_16842804_2130968703 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968703};
      IDS_16843552_2130969891 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969891};
      IDS_16842960_2130969894 = new int[]{16842960, 2130968692, 2130968921, 2130968922, 2130969032, 2130969262, 2130969461, 2130969522, 2130969697, 2130969892, 2130969894};
      IDS_2130968925_2130969598 = new int[]{2130968925, 2130969595, 2130969596, 2130969597, 2130969598};
      IDS_16842752_2130969834 = new int[]{16842752, 16842970, 2130969508, 2130969511, 2130969834};
      IDS_16842964_2130968704 = new int[]{16842964, 2130968703, 2130968704};
      // Holds 16842948, the first value of five other arrays.
      IDS_16842948 = new int[]{16842948};
      // The last assignment. After it completes, every blank final array field in the class has
      // its value.
      IDS_16842960_16842995 = new int[]{16842960, 16842994, 16842995};
   }

   /**
    * Constructing an instance adds no state, since every member is static. Like any use of new, it
    * still triggers class initialization first, so the arrays are built by the time it returns.
    */
   public ResourceIds() {
   }
}
