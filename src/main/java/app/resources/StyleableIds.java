/*
 * Holds fixed integer data and no logic: first a long run of named int constants with small values
 * from 0 to 64, then a run of named int arrays whose elements are large integers. Nothing here
 * links a given constant to a given array, so any pairing between them is made by the code that
 * reads these fields. Every field is static and final and no method exists, so there is no call
 * order and no instance state. The constants are fixed at compile time, and each array is built
 * once when the class initializes and is then shared by all readers.
 */
package app.resources;

/**
 * Being final with no declared constructor, the class gets the implicit public no-argument
 * constructor but cannot be subclassed; an instance carries no fields of its own, so all access
 * goes through the static members.
 */
public final class StyleableIds {
   /**
    * Each int field below is a compile-time constant, so javac copies its value into every class
    * that reads it; after a value here changes, those classes must be recompiled or they keep the
    * old number. Values are not unique: resIndexA is 1, and so are resIndexU, resIndexC6,
    * resIndexG2 and several others.
    */
   public static final int resIndexA = 1;
   /**
    * Values under one letter do not follow name order: resIndexA0 is 33 while resIndexA1 is 31 and
    * resIndexA2 is 20, so a constant's value cannot be inferred from its neighbours and must be
    * read from its own line.
    */
   public static final int resIndexA0 = 33;
   public static final int resIndexA1 = 31;
   public static final int resIndexA2 = 20;
   /**
    * resIndexA4 has the value 7, the same as resIndexO4 and resIndexa0; code that compares these
    * constants by value cannot tell them apart.
    */
   public static final int resIndexA4 = 7;
   public static final int resIndexA5 = 11;
   public static final int resIndexB = 2;
   public static final int resIndexB0 = 34;
   public static final int resIndexB1 = 32;
   public static final int resIndexB4 = 8;
   public static final int resIndexB5 = 12;
   /**
    * resIndexB6, resIndexC6 and resIndexD6 give 0, 1 and 2, and the lowercase a6 through z6
    * constants further down continue from 37 to 64; no constant ending in 6 takes a value from 3
    * through 36.
    */
   public static final int resIndexB6 = 0;
   public static final int resIndexC = 3;
   public static final int resIndexC0 = 35;
   /**
    * resIndexC1 equals resIndexC0 at 35, and resIndexD1 equals resIndexD0 at 36; because both
    * sides are constant expressions, using either pair as case labels in one switch is rejected by
    * the compiler as a duplicate label.
    */
   public static final int resIndexC1 = 35;
   /**
    * resIndexC2, D2 and E2 hold 0, 1 and 2; the next run restarts at resIndexG2 = 1 and climbs to
    * resIndexN2 = 9, skipping 5 between resIndexJ2 = 4 and resIndexK2 = 6, so constants ending in
    * 2 form several short runs rather than one sequence.
    */
   public static final int resIndexC2 = 0;
   public static final int resIndexC4 = 9;
   public static final int resIndexC5 = 13;
   public static final int resIndexC6 = 1;
   public static final int resIndexD = 4;
   public static final int resIndexD0 = 36;
   public static final int resIndexD1 = 36;
   public static final int resIndexD2 = 1;
   public static final int resIndexD5 = 14;
   public static final int resIndexD6 = 2;
   public static final int resIndexE = 5;
   public static final int resIndexE0 = 37;
   public static final int resIndexE2 = 2;
   public static final int resIndexE5 = 15;
   public static final int resIndexF = 6;
   /**
    * Within the run ending in 0 the values climb one by one from resIndexJ0 = 0 through resIndexP0
    * = 6, continue from resIndexa0 = 7 to resIndexz0 = 32, then resume at resIndexA0 = 33;
    * resIndexE0 is 37 and resIndexF0 is 39, so 38 is the one value that run leaves out before
    * ending at resIndexH0 = 41.
    */
   public static final int resIndexF0 = 39;
   public static final int resIndexF1 = 0;
   public static final int resIndexF5 = 16;
   public static final int resIndexG = 7;
   public static final int resIndexG0 = 40;
   public static final int resIndexG2 = 1;
   public static final int resIndexG5 = 17;
   public static final int resIndexH = 8;
   public static final int resIndexH0 = 41;
   /**
    * resIndexH1 and resIndexI1 hold 9 and 10, while every other constant ending in 1 lies in 0 to
    * 7 or 28 to 36, so no run ties these two to their neighbours.
    */
   public static final int resIndexH1 = 9;
   public static final int resIndexH2 = 2;
   public static final int resIndexH4 = 0;
   public static final int resIndexH5 = 18;
   public static final int resIndexI = 9;
   public static final int resIndexI1 = 10;
   public static final int resIndexI2 = 3;
   /**
    * From resIndexI3 = 0 the uppercase constants ending in 3 rise by one per letter to resIndexZ3
    * = 17 with no gaps; the lowercase ones ending in 3 instead form short runs of two or three
    * values, each restarting at 0, such as resIndexk3, l3 and m3 at 0, 1 and 2.
    */
   public static final int resIndexI3 = 0;
   public static final int resIndexI4 = 1;
   public static final int resIndexI5 = 19;
   public static final int resIndexJ = 10;
   public static final int resIndexJ0 = 0;
   public static final int resIndexJ2 = 4;
   public static final int resIndexJ3 = 1;
   public static final int resIndexJ4 = 2;
   public static final int resIndexJ5 = 20;
   public static final int resIndexK = 11;
   public static final int resIndexK0 = 1;
   public static final int resIndexK2 = 6;
   public static final int resIndexK3 = 2;
   public static final int resIndexK4 = 3;
   public static final int resIndexK5 = 21;
   public static final int resIndexL = 12;
   public static final int resIndexL0 = 2;
   public static final int resIndexL2 = 7;
   public static final int resIndexL3 = 3;
   public static final int resIndexL4 = 4;
   public static final int resIndexL5 = 22;
   public static final int resIndexM = 13;
   public static final int resIndexM0 = 3;
   public static final int resIndexM1 = 0;
   public static final int resIndexM2 = 8;
   public static final int resIndexM3 = 4;
   public static final int resIndexM4 = 5;
   public static final int resIndexM5 = 23;
   public static final int resIndexN = 14;
   public static final int resIndexN0 = 4;
   public static final int resIndexN1 = 1;
   public static final int resIndexN2 = 9;
   public static final int resIndexN3 = 5;
   public static final int resIndexN4 = 6;
   public static final int resIndexN5 = 24;
   public static final int resIndexO = 15;
   public static final int resIndexO0 = 5;
   public static final int resIndexO1 = 2;
   public static final int resIndexO3 = 6;
   public static final int resIndexO4 = 7;
   public static final int resIndexO5 = 25;
   public static final int resIndexP = 16;
   public static final int resIndexP0 = 6;
   public static final int resIndexP2 = 0;
   public static final int resIndexP3 = 7;
   public static final int resIndexP5 = 26;
   public static final int resIndexQ2 = 1;
   public static final int resIndexQ3 = 8;
   public static final int resIndexQ5 = 27;
   public static final int resIndexR2 = 2;
   public static final int resIndexR3 = 9;
   public static final int resIndexR5 = 28;
   public static final int resIndexS0 = 0;
   public static final int resIndexS2 = 3;
   public static final int resIndexS3 = 10;
   public static final int resIndexS5 = 29;
   /**
    * resIndexT to resIndexZ take 0 through 6 while resIndexA to resIndexP take 1 through 16, so
    * the unsuffixed constants overlap: resIndexT, resIndexn and resIndexz are all 0, and
    * resIndexU, resIndexA and resIndexo are all 1.
    */
   public static final int resIndexT = 0;
   public static final int resIndexT0 = 1;
   public static final int resIndexT2 = 4;
   public static final int resIndexT3 = 11;
   public static final int resIndexT5 = 30;
   public static final int resIndexU = 1;
   public static final int resIndexU2 = 5;
   public static final int resIndexU3 = 12;
   public static final int resIndexU5 = 31;
   public static final int resIndexV = 2;
   public static final int resIndexV0 = 0;
   public static final int resIndexV2 = 6;
   public static final int resIndexV3 = 13;
   public static final int resIndexV5 = 32;
   public static final int resIndexW = 3;
   public static final int resIndexW0 = 1;
   public static final int resIndexW2 = 7;
   public static final int resIndexW3 = 14;
   public static final int resIndexW5 = 33;
   public static final int resIndexX = 4;
   public static final int resIndexX0 = 2;
   public static final int resIndexX2 = 8;
   public static final int resIndexX3 = 15;
   public static final int resIndexX5 = 34;
   public static final int resIndexY = 5;
   public static final int resIndexY2 = 9;
   public static final int resIndexY3 = 16;
   public static final int resIndexY5 = 35;
   public static final int resIndexZ = 6;
   public static final int resIndexZ3 = 17;
   /**
    * resIndexZ4 is 0, as are resIndexH4, resIndexj4, resIndexo4, resIndexq4 and resIndext4, so six
    * constants ending in 4 share the value 0.
    */
   public static final int resIndexZ4 = 0;
   public static final int resIndexZ5 = 36;
   public static final int resIndexa0 = 7;
   /**
    * resIndexa4, b4 and c4 give 18, 19 and 20, the largest values among constants ending in 4; the
    * rest of that suffix stops at resIndexC4 = 9, so no constant ending in 4 takes 10 through 17.
    */
   public static final int resIndexa4 = 18;
   public static final int resIndexa5 = 1;
   public static final int resIndexa6 = 37;
   public static final int resIndexb0 = 8;
   public static final int resIndexb3 = 0;
   public static final int resIndexb4 = 19;
   public static final int resIndexb5 = 2;
   public static final int resIndexb6 = 38;
   public static final int resIndexc0 = 9;
   public static final int resIndexc3 = 1;
   public static final int resIndexc4 = 20;
   public static final int resIndexc5 = 3;
   public static final int resIndexc6 = 39;
   public static final int resIndexd0 = 10;
   public static final int resIndexd5 = 4;
   public static final int resIndexd6 = 40;
   public static final int resIndexe0 = 11;
   public static final int resIndexe3 = 0;
   public static final int resIndexe5 = 5;
   public static final int resIndexe6 = 41;
   public static final int resIndexf0 = 12;
   public static final int resIndexf3 = 1;
   public static final int resIndexf5 = 6;
   public static final int resIndexf6 = 42;
   public static final int resIndexg0 = 13;
   public static final int resIndexg2 = 0;
   public static final int resIndexg5 = 7;
   public static final int resIndexg6 = 43;
   public static final int resIndexh0 = 14;
   public static final int resIndexh3 = 0;
   public static final int resIndexh5 = 8;
   public static final int resIndexh6 = 44;
   public static final int resIndexi0 = 15;
   public static final int resIndexi2 = 0;
   public static final int resIndexi3 = 1;
   public static final int resIndexi5 = 9;
   public static final int resIndexi6 = 45;
   public static final int resIndexj0 = 16;
   public static final int resIndexj2 = 1;
   public static final int resIndexj4 = 0;
   public static final int resIndexj5 = 10;
   public static final int resIndexj6 = 46;
   public static final int resIndexk0 = 17;
   public static final int resIndexk2 = 2;
   public static final int resIndexk3 = 0;
   /**
    * resIndexk5 is 12 and resIndexl5 is 14, right after resIndexj5 = 10, so the lowercase run
    * ending in 5 steps over 11 and 13; those two values are held by resIndexA5 and resIndexC5.
    */
   public static final int resIndexk5 = 12;
   public static final int resIndexk6 = 47;
   public static final int resIndexl0 = 18;
   public static final int resIndexl2 = 3;
   public static final int resIndexl3 = 1;
   public static final int resIndexl5 = 14;
   public static final int resIndexl6 = 48;
   public static final int resIndexm0 = 19;
   public static final int resIndexm1 = 0;
   public static final int resIndexm2 = 4;
   public static final int resIndexm3 = 2;
   public static final int resIndexm6 = 49;
   public static final int resIndexn = 0;
   public static final int resIndexn0 = 20;
   public static final int resIndexn1 = 1;
   public static final int resIndexn2 = 5;
   /**
    * resIndexn5 and resIndexp5 are both 0, and the constants from resIndexq5 on climb back up from
    * 1 to resIndexz5 = 10, repeating the values already held by resIndexa5 through resIndexj5.
    */
   public static final int resIndexn5 = 0;
   public static final int resIndexn6 = 50;
   public static final int resIndexo = 1;
   public static final int resIndexo0 = 21;
   public static final int resIndexo2 = 6;
   public static final int resIndexo3 = 0;
   public static final int resIndexo4 = 0;
   public static final int resIndexo6 = 51;
   public static final int resIndexp0 = 22;
   public static final int resIndexp1 = 0;
   public static final int resIndexp2 = 7;
   public static final int resIndexp3 = 1;
   public static final int resIndexp5 = 0;
   public static final int resIndexp6 = 52;
   public static final int resIndexq0 = 23;
   public static final int resIndexq1 = 1;
   public static final int resIndexq2 = 8;
   public static final int resIndexq3 = 2;
   public static final int resIndexq4 = 0;
   public static final int resIndexq5 = 1;
   public static final int resIndexq6 = 53;
   public static final int resIndexr0 = 24;
   public static final int resIndexr1 = 2;
   public static final int resIndexr2 = 9;
   public static final int resIndexr5 = 2;
   public static final int resIndexr6 = 54;
   public static final int resIndexs0 = 25;
   public static final int resIndexs1 = 3;
   public static final int resIndexs2 = 10;
   public static final int resIndexs5 = 3;
   /**
    * resIndexs6 is 57 right after resIndexr6 = 54, so 55 and 56 do not appear among constants
    * ending in 6; from here the run goes up by one per letter to resIndexz6.
    */
   public static final int resIndexs6 = 57;
   public static final int resIndext0 = 26;
   public static final int resIndext1 = 4;
   public static final int resIndext2 = 11;
   public static final int resIndext3 = 0;
   public static final int resIndext4 = 0;
   public static final int resIndext5 = 4;
   public static final int resIndext6 = 58;
   public static final int resIndexu0 = 27;
   public static final int resIndexu1 = 5;
   public static final int resIndexu2 = 12;
   public static final int resIndexu3 = 1;
   public static final int resIndexu4 = 1;
   public static final int resIndexu5 = 5;
   public static final int resIndexu6 = 59;
   public static final int resIndexv0 = 28;
   public static final int resIndexv1 = 6;
   public static final int resIndexv2 = 13;
   public static final int resIndexv3 = 2;
   public static final int resIndexv4 = 2;
   public static final int resIndexv5 = 6;
   public static final int resIndexv6 = 60;
   public static final int resIndexw0 = 29;
   public static final int resIndexw1 = 7;
   public static final int resIndexw2 = 14;
   public static final int resIndexw4 = 3;
   public static final int resIndexw5 = 7;
   public static final int resIndexw6 = 61;
   public static final int resIndexx0 = 30;
   /**
    * resIndexx1 jumps to 28 after resIndexw1 = 7; the run carries on to resIndexz1 = 30, then to
    * resIndexA1 = 31 and resIndexB1 = 32 declared near the top, then skips to resIndexC1 = 35.
    */
   public static final int resIndexx1 = 28;
   public static final int resIndexx2 = 15;
   public static final int resIndexx4 = 4;
   public static final int resIndexx5 = 8;
   public static final int resIndexx6 = 62;
   public static final int resIndexy0 = 31;
   public static final int resIndexy1 = 29;
   public static final int resIndexy2 = 16;
   public static final int resIndexy4 = 5;
   public static final int resIndexy5 = 9;
   public static final int resIndexy6 = 63;
   public static final int resIndexz = 0;
   public static final int resIndexz0 = 32;
   public static final int resIndexz1 = 30;
   /**
    * resIndexz2 is 19 after resIndexy2 = 16, so 17 and 18 do not appear among constants ending in
    * 2; resIndexA2 = 20 near the top is the next value.
    */
   public static final int resIndexz2 = 19;
   public static final int resIndexz4 = 6;
   public static final int resIndexz5 = 10;
   /**
    * resIndexz6 = 64 is the largest of all the int constants and 0 the smallest. Used as a
    * position in an array shorter than 65 elements, the larger values throw
    * ArrayIndexOutOfBoundsException: attrIdst, with more than 120 elements, takes all of them,
    * while attrIdsa, with 29, accepts only 0 through 28.
    */
   public static final int resIndexz6 = 64;
   /**
    * Each array field from here on is final only as a reference: the elements can still be
    * written, and since every reader gets the same array object, a write is seen by all of them.
    * attrIdsa has 29 elements, valid positions 0 through 28, and its values rise strictly from
    * first to last, which java.util.Arrays.binarySearch needs to give correct answers.
    */
   public static final int[] attrIdsa = new int[]{2130968643, 2130968650, 2130968651, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968866, 2130968884, 2130968885, 2130968915, 2130969032, 2130969039, 2130969045, 2130969046, 2130969049, 2130969068, 2130969086, 2130969216, 2130969387, 2130969435, 2130969442, 2130969443, 2130969563, 2130969567, 2130969671, 2130969683};
   /**
    * attrIdsb and attrIdsc hold one element each, so only position 0 is valid; unlike the int
    * constants above, arrays are not inlined into other classes, so changing their contents needs
    * only this class recompiled.
    */
   public static final int[] attrIdsb = new int[]{16842931};
   public static final int[] attrIdsc = new int[]{16843071};
   /**
    * attrIdsd has length zero: a loop over it runs no times, and reading any position, even 0,
    * throws ArrayIndexOutOfBoundsException, so a reader must check the length before indexing.
    */
   public static final int[] attrIdsd = new int[0];
   public static final int[] attrIdse = new int[]{2130968643, 2130968650, 2130968783, 2130969032, 2130969567, 2130969683};
   public static final int[] attrIdsf = new int[]{2130968936, 2130969074};
   public static final int[] attrIdsg = new int[]{16842994, 2130968701, 2130968702, 2130969205, 2130969206, 2130969380, 2130969503, 2130969519};
   /**
    * attrIdsh holds the same six values in the same order as attrIdsR4 but is a separate array
    * object, so == between the two fields is false while java.util.Arrays.equals is true, and a
    * write to one leaves the other unchanged.
    */
   public static final int[] attrIdsh = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   public static final int[] attrIdsi = new int[]{16842960, 16843161};
   public static final int[] attrIdsj = new int[]{16843161, 16843849, 16843850, 16843851};
   public static final int[] attrIdsk = new int[]{16842964, 16843919, 16844096, 2130968915, 2130968937, 2130969195, 2130969196, 2130969557};
   public static final int[] attrIdsl = new int[]{2130969551, 2130969552, 2130969554, 2130969555};
   public static final int[] attrIdsm = new int[]{2130969188, 2130969189};
   public static final int[] attrIdsp = new int[]{16843033, 2130969541, 2130969669, 2130969670};
   public static final int[] attrIdsq = new int[]{16843074, 2130969665, 2130969666, 2130969667};
   public static final int[] attrIdsr = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   /**
    * attrIdss has 21 elements, positions 0 through 20, with one small value first and twenty large
    * values after it, all in rising order.
    */
   public static final int[] attrIdss = new int[]{16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968899, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130968907, 2130968981, 2130969011, 2130969020, 2130969109, 2130969198, 2130969607, 2130969641};
   /**
    * attrIdst holds two small values followed by large ones, all in rising order; it has more than
    * 120 elements, so even position 64, the largest int constant above, falls inside it.
    */
   public static final int[] attrIdst = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636, 2130968676, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968704, 2130968705, 2130968727, 2130968736, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968804, 2130968805, 2130968812, 2130968838, 2130968881, 2130968882, 2130968883, 2130968886, 2130968888, 2130968909, 2130968910, 2130968912, 2130968913, 2130968914, 2130969045, 2130969062, 2130969201, 2130969202, 2130969203, 2130969204, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969412, 2130969413, 2130969414, 2130969434, 2130969436, 2130969450, 2130969452, 2130969453, 2130969454, 2130969482, 2130969483, 2130969484, 2130969485, 2130969533, 2130969534, 2130969574, 2130969618, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969635, 2130969636, 2130969685, 2130969686, 2130969687, 2130969688, 2130969719, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742};
   public static final int[] attrIdsu = new int[]{2130968644, 2130968654, 2130968656, 2130969047, 2130969249, 2130969393, 2130969718};
   public static final int[] attrIdsv = new int[]{16843065, 2130969037, 2130969069, 2130969328, 2130969496, 2130969498, 2130969696, 2130969699, 2130969701};
   public static final int[] attrIdsw = new int[]{2130968652, 2130968915, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130969040, 2130969405, 2130969407, 2130969408};
   public static final int[] attrIdsx = new int[]{2130969081};
   public static final int[] attrIdsy = new int[]{16843039, 16843840, 2130968652, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969026, 2130969405, 2130969407, 2130969408, 2130969411, 2130969489, 2130969492};
   public static final int[] attrIdsQ = new int[]{2130968622};
   public static final int[] attrIdsR = new int[]{16843071, 16843072, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714, 2130968829, 2130968830, 2130968832, 2130968833, 2130968835};
   public static final int[] attrIdsS = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968730, 2130968731, 2130968734, 2130968735, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968752, 2130968753, 2130968754, 2130968756, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968928, 2130969038, 2130969050, 2130969054, 2130969468, 2130969489, 2130969492, 2130969500, 2130969637, 2130969646};
   public static final int[] attrIdsI0 = new int[]{2130968729, 2130968748, 2130968749, 2130968750, 2130969486, 2130969520, 2130969521};
   public static final int[] attrIdsQ0 = new int[]{2130969070, 2130969072, 2130969073};
   public static final int[] attrIdsR0 = new int[]{2130968772, 2130968775};
   public static final int[] attrIdsU0 = new int[]{2130968773, 2130969241, 2130969487};
   /**
    * attrIdsY0 has 20 elements in rising order, so positions 0 through 19 are valid and position
    * 20 already throws.
    */
   public static final int[] attrIdsY0 = new int[]{2130968787, 2130968788, 2130968836, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968948, 2130969022, 2130969252, 2130969477, 2130969479, 2130969558, 2130969671, 2130969673, 2130969674, 2130969684};
   public static final int[] attrIdsZ0 = new int[]{2130969118, 2130969119};
   public static final int[] attrIdsa1 = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969105};
   public static final int[] attrIdsb1 = new int[]{16843015, 2130968699, 2130968706, 2130968707};
   /**
    * attrIdsc1, attrIdsd1, attrIdsf1 and attrIdsY1 share long stretches of the same values but
    * differ in which values they include, so one position gives different values: position 1 is
    * 16842960 in attrIdsc1 and attrIdsf1, 16842965 in attrIdsd1 and 16842996 in attrIdsY1. A
    * position found for one of these arrays cannot be reused for another.
    */
   public static final int[] attrIdsc1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968627, 2130968658, 2130968659, 2130968660, 2130968726, 2130968818, 2130968819, 2130968898, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969179, 2130969191, 2130969361, 2130969362, 2130969420, 2130969427, 2130969432, 2130969444, 2130969445, 2130969446, 2130969704, 2130969706, 2130969708, 2130969724};
   public static final int[] attrIdsd1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968658, 2130968659, 2130968660, 2130968726, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968815, 2130968818, 2130968819, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969111, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969179, 2130969187, 2130969191};
   public static final int[] attrIdse1 = new int[]{2130968821, 2130969431};
   /**
    * attrIdsf1 matches attrIdsc1 in its first 13 positions, but at position 13 it holds 16843189
    * where attrIdsc1 holds 16843551. attrIdsf1 also has 16843190, which attrIdsc1 lacks, and
    * leaves out 2130969138 and 2130969161, which attrIdsc1 has, so the two arrays do not line up
    * from there on.
    */
   public static final int[] attrIdsf1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968627, 2130968658, 2130968659, 2130968660, 2130968726, 2130968814, 2130968818, 2130968819, 2130968880, 2130968898, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969179, 2130969191, 2130969361, 2130969362, 2130969420, 2130969427, 2130969432, 2130969446, 2130969706, 2130969708};
   public static final int[] attrIdsg1 = new int[]{2130969104, 2130969556};
   public static final int[] attrIdsh1 = new int[]{16842931, 2130969114, 2130969115, 2130969117, 2130969166, 2130969177, 2130969178};
   public static final int[] attrIdsi1 = new int[]{2130968634, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968867, 2130968868, 2130968869, 2130969326};
   public static final int[] attrIdsj1 = new int[]{2130968632, 2130968633, 2130968657, 2130968790, 2130968903, 2130969025, 2130969532, 2130969653};
   public static final int[] attrIdsk1 = new int[]{2130968786, 2130968915, 2130968946, 2130969038, 2130969500, 2130969505};
   public static final int[] attrIdsl1 = new int[]{2130968661, 2130968662};
   /**
    * attrIdso1 contains the 22 consecutive values from 2130968954 to 2130968975 without a gap, at
    * positions 6 through 27, after six smaller values at positions 0 to 5.
    */
   public static final int[] attrIdso1 = new int[]{16842766, 2130968652, 2130968653, 2130968675, 2130968915, 2130968928, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130969038, 2130969048, 2130969251, 2130969441, 2130969468, 2130969489, 2130969492, 2130969500, 2130969715};
   /**
    * attrIdsE1 holds only 2130968661, which is also the first element of attrIdsl1 two lines
    * above; the two are still separate array objects.
    */
   public static final int[] attrIdsE1 = new int[]{2130968661};
   public static final int[] attrIdsG1 = new int[]{16842927, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969095, 2130969199};
   public static final int[] attrIdsJ1 = new int[]{2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018};
   public static final int[] attrIdsK1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969010, 2130969019, 2130969020, 2130969021, 2130969713};
   public static final int[] attrIdsL1 = new int[]{16843017, 16843264, 2130969023};
   public static final int[] attrIdsP1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   public static final int[] attrIdsQ1 = new int[]{16843173, 16844052};
   public static final int[] attrIdsR1 = new int[]{2130968625, 2130968672, 2130968693, 2130968837, 2130968857, 2130969063, 2130969064, 2130969065, 2130969066, 2130969403, 2130969470, 2130969471, 2130969472, 2130969726};
   /**
    * attrIdsS1 holds four values that also appear side by side in attrIdsy at positions 12 through
    * 15; in attrIdsS1 they sit at 0 through 3, so the same value is found at a different position
    * depending on the array.
    */
   public static final int[] attrIdsS1 = new int[]{2130969405, 2130969407, 2130969408, 2130969411};
   public static final int[] attrIdsT1 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968859, 2130969024, 2130969361, 2130969363, 2130969704, 2130969706, 2130969708};
   /**
    * attrIdsU1 and attrIdsW1 both have 21 elements and agree in their first 16, but their last
    * five differ: attrIdsU1 ends with 2130969728 through 2130969732, while attrIdsW1 ends with
    * 2130969727 through 2130969731, so position 16 gives 2130969728 in one and 2130969727 in the
    * other.
    */
   public static final int[] attrIdsU1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968859, 2130969024, 2130969361, 2130969363, 2130969706, 2130969708, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732};
   public static final int[] attrIdsV1 = new int[]{2130968859, 2130968898, 2130969024, 2130969102, 2130969363, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969522, 2130969706};
   public static final int[] attrIdsW1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968859, 2130969024, 2130969361, 2130969363, 2130969706, 2130969708, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731};
   public static final int[] attrIdsX1 = new int[]{2130969024, 2130969363, 2130969364, 2130969365, 2130969395, 2130969397, 2130969398, 2130969710, 2130969711, 2130969712, 2130969721, 2130969722, 2130969723};
   public static final int[] attrIdsY1 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968658, 2130968659, 2130968660, 2130968726, 2130968818, 2130968819, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969179, 2130969191, 2130969250, 2130969254, 2130969327, 2130969331};
   public static final int[] attrIdsZ1 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968885, 2130968887, 2130969284, 2130969499};
   public static final int[] attrIdsa2 = new int[]{16842931, 16842996, 16842997, 16843137};
   public static final int[] attrIdsb2 = new int[]{2130969067, 2130969071};
   public static final int[] attrIdsc2 = new int[]{16843436, 16843437};
   public static final int[] attrIdsd2 = new int[]{2130968645, 2130968646, 2130968647, 2130968648};
   public static final int[] attrIdse2 = new int[]{2130969218, 2130969219, 2130969220, 2130969221, 2130969222};
   public static final int[] attrIdsf2 = new int[]{16843296};
   public static final int[] attrIdsh2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968845, 2130968915, 2130969049, 2130969051, 2130969052, 2130969053, 2130969055, 2130969056, 2130969468, 2130969489, 2130969492, 2130969559, 2130969560};
   public static final int[] attrIdsB2 = new int[]{2130968728, 2130969486, 2130969521};
   public static final int[] attrIdsF2 = new int[]{16843277, 2130968870, 2130968871, 2130968872, 2130968873, 2130969392, 2130969451, 2130969743, 2130969744, 2130969745};
   public static final int[] attrIdsO2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969079, 2130969088, 2130969089, 2130969096, 2130969097, 2130969101};
   public static final int[] attrIdsZ2 = new int[]{16843237, 2130968711, 2130968730, 2130968732, 2130968733, 2130968734, 2130969468, 2130969489, 2130969492, 2130969553, 2130969559, 2130969560};
   public static final int[] attrIdsa3 = new int[]{2130968706, 2130969716};
   /**
    * attrIdsd3 has exactly the contents of attrIdsa3, the same two values in the same order, yet
    * it is a distinct array, so a write to either does not show in the other.
    */
   public static final int[] attrIdsd3 = new int[]{2130968706, 2130969716};
   /**
    * attrIdsg3 holds just the pair 2130969489, 2130969492, which also appears side by side in
    * attrIdsy, attrIdsS, attrIdso1, attrIdsh2, attrIdsZ2, attrIdsH3, attrIdsD4 and attrIdso5, at
    * whatever position each of those arrays places it.
    */
   public static final int[] attrIdsg3 = new int[]{2130969489, 2130969492};
   /**
    * attrIdsj3 and attrIdsn3 differ only at position 0, 16843958 against 16842804; positions 1 and
    * 2 hold the same two values in both.
    */
   public static final int[] attrIdsj3 = new int[]{16843958, 16844159, 2130969198};
   public static final int[] attrIdsn3 = new int[]{16842804, 16844159, 2130969198};
   public static final int[] attrIdsr3 = new int[]{2130968774, 2130969103};
   public static final int[] attrIdss3 = new int[]{2130969386, 2130969564, 2130969672};
   public static final int[] attrIdsw3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static final int[] attrIdsx3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968822, 2130969055, 2130969056, 2130969394, 2130969497, 2130969690};
   public static final int[] attrIdsy3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969440, 2130969561};
   public static final int[] attrIdsz3 = new int[]{2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337};
   public static final int[] attrIdsA3 = new int[]{2130968626, 2130968627, 2130968898, 2130969360, 2130969362, 2130969420, 2130969444, 2130969445, 2130969446, 2130969706};
   public static final int[] attrIdsB3 = new int[]{2130969396, 2130969399};
   public static final int[] attrIdsC3 = new int[]{2130968630, 2130968858, 2130969111, 2130969338, 2130969361, 2130969501};
   public static final int[] attrIdsD3 = new int[]{2130968874, 2130969112};
   public static final int[] attrIdsE3 = new int[]{2130969604, 2130969605, 2130969606};
   public static final int[] attrIdsF3 = new int[]{2130968652, 2130968915, 2130969078, 2130969083, 2130969084, 2130969087, 2130969099, 2130969100, 2130969101, 2130969108, 2130969285};
   public static final int[] attrIdsG3 = new int[]{2130969031, 2130969286};
   public static final int[] attrIdsH3 = new int[]{16842964, 16842973, 16843039, 2130968915, 2130969031, 2130969078, 2130969080, 2130969082, 2130969083, 2130969084, 2130969085, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969098, 2130969101, 2130969285, 2130969489, 2130969492};
   public static final int[] attrIdsd4 = new int[]{2130968770, 2130969603};
   public static final int[] attrIdse4 = new int[]{2130968635, 2130968894, 2130968895, 2130968896, 2130969197, 2130969246, 2130969253, 2130969366, 2130969390, 2130969401, 2130969469, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969692, 2130969693, 2130969694};
   public static final int[] attrIdsf4 = new int[]{16843126, 16843465, 2130969402};
   public static final int[] attrIdsg4 = new int[]{2130969550};
   public static final int[] attrIdsh4 = new int[]{16842972, 16843551, 2130969154, 2130969361, 2130969724};
   public static final int[] attrIdsi4 = new int[]{2130969241};
   public static final int[] attrIdsk4 = new int[]{2130969329, 2130969717};
   public static final int[] attrIdsl4 = new int[]{2130969404, 2130969410};
   public static final int[] attrIdsm4 = new int[]{16842948, 16842987, 16842993, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130969113, 2130969464, 2130969531, 2130969543};
   public static final int[] attrIdsn4 = new int[]{2130969075};
   public static final int[] attrIdsp4 = new int[]{2130968668};
   public static final int[] attrIdsr4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968776, 2130968813, 2130968875, 2130969028, 2130969057, 2130969110, 2130969447, 2130969448, 2130969480, 2130969481, 2130969562, 2130969571, 2130969725};
   public static final int[] attrIdss4 = new int[]{2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850};
   public static final int[] attrIdsD4 = new int[]{2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969489, 2130969492, 2130969559, 2130969560};
   public static final int[] attrIdsE4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969029, 2130969030, 2130969106, 2130969107, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969662, 2130969663, 2130969664, 2130969668, 2130969696, 2130969697, 2130969698, 2130969700};
   public static final int[] attrIdsF4 = new int[]{2130969524, 2130969525, 2130969526};
   public static final int[] attrIdsG4 = new int[]{16843039, 2130968612, 2130968628, 2130968649, 2130968652, 2130968653, 2130968915, 2130969247};
   public static final int[] attrIdsP4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969435};
   public static final int[] attrIdsQ4 = new int[]{16842960, 2130968820};
   public static final int[] attrIdsR4 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   /**
    * attrIdsS4 holds only 16843161, the value also found at position 0 of attrIdsj and at position
    * 1 of attrIdsi.
    */
   public static final int[] attrIdsS4 = new int[]{16843161};
   public static final int[] attrIdsT4 = new int[]{2130968876};
   public static final int[] attrIdsU4 = new int[]{16843044, 16843045, 16843074, 2130969502, 2130969535, 2130969572, 2130969573, 2130969575, 2130969659, 2130969660, 2130969661, 2130969695, 2130969702, 2130969703};
   /**
    * attrIdsV4 holds only 2130969716, which is position 1 of both attrIdsa3 and attrIdsd3.
    */
   public static final int[] attrIdsV4 = new int[]{2130969716};
   public static final int[] attrIdsW4 = new int[]{16842754, 16842994, 16843087};
   /**
    * attrIdsX4 has 26 elements that run consecutively from 2130969576 to 2130969602 except for
    * 2130969599, which is absent; from position 23 on, each element is one higher than its
    * position alone would suggest.
    */
   public static final int[] attrIdsX4 = new int[]{2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969600, 2130969601, 2130969602};
   public static final int[] attrIdsY4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969011, 2130969020, 2130969607, 2130969641};
   public static final int[] attrIdsm5 = new int[]{2130969639};
   /**
    * attrIdso5 lists five small values and then large ones, all rising, and includes several
    * blocks of consecutive values, such as the eleven from 2130968682 to 2130968692 at positions 5
    * through 15.
    */
   public static final int[] attrIdso5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968938, 2130969033, 2130969034, 2130969035, 2130969036, 2130969041, 2130969042, 2130969043, 2130969044, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969428, 2130969429, 2130969430, 2130969437, 2130969438, 2130969439, 2130969489, 2130969492, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969568, 2130969569, 2130969570};
   public static final int[] attrIdsA6 = new int[]{16842804, 2130968926, 2130968927};
   /**
    * attrIdsE6 contains the six consecutive values 2130968823 through 2130968828 that attrIdsa
    * also contains; they sit at positions 5 to 10 here but at 3 to 8 in attrIdsa.
    */
   public static final int[] attrIdsE6 = new int[]{16842927, 16843072, 2130968700, 2130968784, 2130968785, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969216, 2130969217, 2130969248, 2130969285, 2130969384, 2130969385, 2130969435, 2130969563, 2130969565, 2130969566, 2130969671, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682};
   public static final int[] attrIdsF6 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652};
   /**
    * attrIdsG6 has 12 elements, positions 0 through 11, starting with nine consecutive values from
    * 16843552 to 16843560.
    */
   public static final int[] attrIdsG6 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969704};
   public static final int[] attrIdsH6 = new int[]{16842960, 2130968642, 2130968816, 2130968817, 2130968911, 2130969112, 2130969358, 2130969420, 2130969544, 2130969705, 2130969707};
   public static final int[] attrIdsI6 = new int[]{2130968820, 2130969460, 2130969461, 2130969462, 2130969463};
   public static final int[] attrIdsJ6 = new int[]{16842752, 16842970, 2130969406, 2130969409, 2130969651};
   public static final int[] attrIdsK6 = new int[]{16842964, 2130968652, 2130968653};
   /**
    * attrIdsL6 holds only 16842948, the value at position 0 of attrIdsc1, attrIdsd1, attrIdsf1,
    * attrIdsY1 and attrIdsm4.
    */
   public static final int[] attrIdsL6 = new int[]{16842948};
   /**
    * attrIdsM6 has three elements in rising order, so positions 0, 1 and 2 are valid; because
    * readers reach each field by name, adding fields before or after it does not move any existing
    * value.
    */
   public static final int[] attrIdsM6 = new int[]{16842960, 16842994, 16842995};
}
