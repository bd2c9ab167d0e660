/*
 * Compares two emails only by their dateLong timestamps, so that sorting puts later times first.
 */
package app.mail;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.Comparator;

// Orders emails newest first.
class NewestFirstComparatorE implements Comparator<Email> {
    final MailManager this$0;

    NewestFirstComparatorE(MailManager _this) {
        this.this$0 = _this;
    }

    @Override
    public int compare(Email lhs, Email rhs) {
        long lhsTime = lhs.dateLong;
        long rhsTime = rhs.dateLong;
        // For example, 200 vs 100 returns -1, placing 200 first. Equal times return 0, which a
        // stable sort leaves in input order. Comparing directly avoids casting a long difference
        // to int.
        if (lhsTime > rhsTime) {
            return -1;
        }
        return lhsTime < rhsTime ? 1 : 0;
    }
}
