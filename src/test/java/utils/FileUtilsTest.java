/*
 * Checks how FileUtils formats sizes and progress, and how it tells the kind of a file from its
 * extension, against fixed examples.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sizes and kinds of attachments as the attachment lists and the download screen show them. */
public class FileUtilsTest {

    @Test
    public void sizesAreShownInStepsOf1024() {
        assertEquals("512 B", FileUtils.formatSize(512));
        // 1536 / 1024 = 1.5, shown with one decimal place and the KB unit.
        assertEquals("1.5 KB", FileUtils.formatSize(1536));
        assertEquals("2.0 MB", FileUtils.formatSize(2 * 1024 * 1024));
        assertEquals(25L * 1024 * 1024, FileUtils.megabytesToBytes(25));
        // 5900 / 6000 is 98.33 percent, shown as a whole 98, and a total of zero gives 0% rather
        // than a division error.
        assertEquals("98%", FileUtils.formatProgress(5900, 6000));
        assertEquals("0%", FileUtils.formatProgress(0, 0));
    }

    @Test
    public void kindOfFileComesFromItsExtension() {
        assertTrue(FileUtils.isImageFile("/sdcard/Photo.JPG"));
        assertTrue(FileUtils.isVideoFile("clip.mp4"));
        assertFalse(FileUtils.isImageFile("report.pdf"));
        assertFalse(FileUtils.isImageFile(null));
    }
}
