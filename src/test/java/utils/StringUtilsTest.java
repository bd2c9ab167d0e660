/*
 * Checks accent stripping and joining in StringUtils, and the HTML test of HtmlCheckUtils, on
 * sample strings.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Contact search ignores accents; mail bodies tell HTML from plain text. */
public class StringUtilsTest {

    @Test
    public void searchMatchesWithoutAccents() {
        assertEquals("Dang Thi Ha", StringUtils.normalize("Đặng Thị Hà"));
        // The null part is skipped, and single spaces go between the rest.
        assertEquals("Re: Hello", StringUtils.join("Re:", null, "Hello"));
    }

    @Test
    public void htmlBodiesAreToldFromPlainText() {
        assertTrue(HtmlCheckUtils.isHtml("Hi<br/>there"));
        assertTrue(HtmlCheckUtils.isHtml("<div class=\"x\">Hi</div>"));
        // Bare < and > signs on their own do not make a body HTML.
        assertFalse(HtmlCheckUtils.isHtml("3 < 4 and 5 >2"));
        assertFalse(HtmlCheckUtils.isHtml(null));
    }
}
