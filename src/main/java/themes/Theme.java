package themes;

/**
 * A look of the lock views: an id and the colours of the passcode indicator's empty and filled
 * dots (colour resources).
 */
public class Theme {

    private final int id;
    private final int emptyColor;
    private final int filledColor;

    public Theme(int id, int emptyColor, int filledColor) {
        this.id = id;
        this.emptyColor = emptyColor;
        this.filledColor = filledColor;
    }

    public int getId() {
        return id;
    }

    public int getEmptyColor() {
        return emptyColor;
    }

    public int getFilledColor() {
        return filledColor;
    }
}
