package themes;

/**
 * Passcode keypad look: the drawables of the keys 0-9 and, last, of the cancel key, normal and
 * pressed.
 */
public class PasscodeTheme extends Theme {

    public final int[] normalDrawables;
    public final int[] pressedDrawables;

    public PasscodeTheme(int id, int emptyColor, int filledColor, int[] normalDrawables, int[] pressedDrawables) {
        super(id, emptyColor, filledColor);
        this.normalDrawables = normalDrawables;
        this.pressedDrawables = pressedDrawables;
    }
}
