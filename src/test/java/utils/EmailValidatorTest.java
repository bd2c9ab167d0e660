/*
 * Checks EmailValidator's address checks on a few sample inputs, and which domains the Outlook
 * sign-in turns away.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the sign-in, compose and passcode-recovery forms accept as an address. */
@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {

    @Test
    public void addressesNeedANameAndADomain() {
        // Spaces before and after a valid address must not make it fail.
        assertTrue(EmailValidator.isValid(" jane.doe@example.org "));
        assertFalse(EmailValidator.isValid("jane.doe@"));
        assertFalse(EmailValidator.isValid("not an address"));
        assertFalse(EmailValidator.isValidEmail(null));
    }

    @Test
    public void outlookSignInTakesMicrosoftDomainsOnly() {
        // Hotmail.com with a capital H still passes, while gmail.com is refused.
        assertFalse(EmailValidator.isInvalidDomain("Hotmail.com"));
        assertTrue(EmailValidator.isInvalidDomain("gmail.com"));
    }
}
