package utils;

import android.util.Patterns;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Checks typed e-mail addresses, and whether a domain can sign in as an Outlook account.
 */
public class EmailValidator {

    private static final List<String> MICROSOFT_DOMAINS = Arrays.asList("outlook.com", "hotmail.com", "live.com", "msn.com");

    /**
     * An address such as name@host.tld; spaces around it are ignored.
     */
    public static boolean isValid(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    public static boolean isValidEmail(CharSequence email) {
        return isValid(email);
    }

    /**
     * True when domain is not one of Microsoft's mail domains.
     */
    public static boolean isInvalidDomain(String domain) {
        return domain == null || !MICROSOFT_DOMAINS.contains(domain.trim().toLowerCase(Locale.ROOT));
    }
}
