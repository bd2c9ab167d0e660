package resources.ids;

/**
 * The INDEX_ constants 0 to 3 map one-to-one onto ICON_IDS; any added id needs a matching index.
 */
public final class ResourceIds {

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;

    // Raw attribute resource ids, addressed by the INDEX_ constants above.
    public static final int[] ICON_IDS = new int[]{
            2130968765,
            2130968766,
            2130968767,
            2130968768
    };
}
