package themes;

/**
 * Background look of the photo (DIY) pad; the pad has a single look, so it carries nothing yet.
 */
public class ThemeBackground {
}
