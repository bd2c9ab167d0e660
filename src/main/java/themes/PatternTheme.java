package themes;

/**
 * Pattern grid look: the bitmap drawables of the nine dots, row by row, normal and selected, and
 * the colour of the line drawn between them.
 */
public class PatternTheme extends Theme {

    public final int[] normalDrawables;
    public final int[] pressedDrawables;
    private final int lineColor;

    public PatternTheme(int id, int emptyColor, int filledColor, int[] normalDrawables, int[] pressedDrawables, int lineColor) {
        super(id, emptyColor, filledColor);
        this.normalDrawables = normalDrawables;
        this.pressedDrawables = pressedDrawables;
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }
}
