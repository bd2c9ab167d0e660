/*
 * Detail panel that lists a mail's recipients. The first To address and the first Cc/Bcc address
 * each get a clickable MyLetterTextView, and any remaining addresses go into a
 * MultiLetterMailsView below. bindMail turns the recipient lists into Account objects, keeps them
 * in toRecipients and ccBccRecipients, and sets the visibility of each section. A click opens the
 * contact detail in the hosting MailDetailActivity for the first stored recipient, so bindMail
 * must run with recipients before those views are clicked.
 */
package com.zalvevo.emailapp.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.ui.detail.MailDetailActivity;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoToCcBccDetailMailView extends RelativeLayout implements View.OnClickListener {
	private EmailMessage mail;
	private View inflatedView;

	private MyLetterTextView toMailView;
	private TextView ccBccTitleView;
	private View ccBccLayout;
	private MyLetterTextView ccBccMailView;
	private TextView noReceiptView;
	private MultiLetterMailsView moreToView;
	private MultiLetterMailsView moreCcBccView;
	private LayoutInflater inflater;
	private List<Account> toRecipients;
	private List<Account> ccBccRecipients;

	public MoreInfoToCcBccDetailMailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	/**
	 * Takes plain address strings; a null or empty list hides the extra To row.
	 */
	public void setMoreReceiveMails(ArrayList<String> moreToAddress) {
		if (moreToAddress == null || moreToAddress.isEmpty()) {
			moreToView.setVisibility(View.GONE);
		} else {
			moreToView.setData(moreToAddress);
			moreToView.setVisibility(View.VISIBLE);
		}
	}

	public void setMoreCcBccMails(ArrayList<String> moreCcBcc) {
		if (moreCcBcc == null || moreCcBcc.isEmpty()) {
			moreCcBccView.setVisibility(View.GONE);
		} else {
			moreCcBccView.setData(moreCcBcc);
			moreCcBccView.setVisibility(View.VISIBLE);
		}
	}

	public void initViews() {
		inflatedView = inflater.inflate(R.layout.baz_more_info_to_cc_bcc_mail_view, this, true);
		toMailView = (MyLetterTextView) inflatedView.findViewById(R.id.tv_to_mail);
		ccBccTitleView = (TextView) inflatedView.findViewById(R.id.tv_title_cc_bcc);
		ccBccMailView = (MyLetterTextView) inflatedView.findViewById(R.id.tv_cc_bcc_mail);
		// These two views are looked up on this layout itself rather than on inflatedView. Both
		// work, since inflate with attachToRoot true returns this view.
		moreToView = (MultiLetterMailsView) findViewById(R.id.more_to_view);
		moreCcBccView = (MultiLetterMailsView) findViewById(R.id.more_cc_bcc_view);
		ccBccLayout = inflatedView.findViewById(R.id.rlt_cc_bcc);
		noReceiptView = (TextView) inflatedView.findViewById(R.id.tv_no_receipt);
		toMailView.setOnClickListener(this);
		ccBccMailView.setOnClickListener(this);
	}

	public void showNoToAccount(boolean isShow) {
		noReceiptView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// The text is set on every call, even when hiding, and the string is wrapped in angle
		// brackets.
		noReceiptView.setText("<" + getContext().getString(R.string.title_no_to_account) + ">");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_mail:
			// Acts only when the context is a MailDetailActivity, and passes the first recipient's
			// email together with the text shown in the clicked view.
			if (getContext() instanceof MailDetailActivity) {
				((MailDetailActivity) getContext()).openContactDetail(toRecipients.get(0).getEmail(), toMailView.getText());
			}
			break;
		case R.id.tv_cc_bcc_mail:
			if (getContext() instanceof MailDetailActivity) {
				((MailDetailActivity) getContext()).openContactDetail(ccBccRecipients.get(0).getEmail(), ccBccMailView.getText());
			}
			break;
		default:
			break;
		}
	}

	private Account getCurrentAccount() {
		return AccountLocalStore.getCurrentAccount();
	}

	private boolean isFromCurrentAccount(EmailMessage mail) {
		// Compares the sender with the current account's email using exact, case-sensitive
		// String.equals.
		if (mail.fromAddress.equals(getCurrentAccount().getAccountEmail())) {
			return true;
		}
		return false;
	}

	/**
	 * True when the mail has no Bcc entries, whatever its Cc list holds; bindMail uses it to pick
	 * the Cc-only title.
	 */
	private boolean hasNoCcBcc(EmailMessage mail) {
		return buildBccRecipients(mail).isEmpty();
	}

	private List<Account> buildToRecipients(EmailMessage mail) {
		List<Account> toAccounts = new ArrayList<>();

		for (EmailRecipient emailRecipient : mail.toList) {
			Account toAccount = new Account();
			toAccount.setName(emailRecipient.getName());
			toAccount.setEmail(emailRecipient.address);
			toAccounts.add(toAccount);
		}
		return toAccounts;
	}

	private List<Account> buildCcRecipients(EmailMessage mail) {
		List<Account> ccAccounts = new ArrayList<>();
		for (EmailRecipient emailRecipient : mail.ccList) {
			Account ccAccount = new Account();
			ccAccount.setName(emailRecipient.getName());
			ccAccount.setEmail(emailRecipient.address);
			ccAccounts.add(ccAccount);
		}
		return ccAccounts;
	}

	/**
	 * A null bccList yields an empty list.
	 */
	private List<Account> buildBccRecipients(EmailMessage mail) {
		List<Account> bccAccounts = new ArrayList<>();
		if (mail.bccList == null) {
			return bccAccounts;
		}
		for (EmailRecipient emailRecipient : mail.bccList) {
			Account bccAccount = new Account();
			// Only the address is known for Bcc, so it is stored as both the name and the email.
			bccAccount.setName(emailRecipient.address);
			bccAccount.setEmail(emailRecipient.address);
			bccAccounts.add(bccAccount);
		}
		return bccAccounts;
	}

	public void bindMail(EmailMessage mail) {
		this.mail = mail;
		// A null mail is stored as the current mail, but every view and recipient list stays as it
		// was.
		if (this.mail == null) {
			return;
		}
		toRecipients = buildToRecipients(mail);
		if (!toRecipients.isEmpty()) {
			toMailView.setText(toRecipients.get(0));
			// The first recipient fills toMailView. moreToView receives ToastUtils2.subListFrom(1,
			// toRecipients) and is hidden when that result is empty.
			if (!ToastUtils2.subListFrom(1, toRecipients).isEmpty()) {
				moreToView.setData(ToastUtils2.subListFrom(1, toRecipients));
				moreToView.setVisibility(View.VISIBLE);
			} else {
				moreToView.setVisibility(View.GONE);
			}
		} else {
			// With no To recipients, the To view is hidden and the placeholder text is shown
			// instead.
			toMailView.setVisibility(View.GONE);
			showNoToAccount(true);
		}

		ccBccRecipients = buildCcRecipients(mail);
		// bcc recipients are only shown on mails sent from the current account
		if (isFromCurrentAccount(mail)) {
			ccBccRecipients.addAll(buildBccRecipients(mail));
		}
		if (!ccBccRecipients.isEmpty()) {
			ccBccLayout.setVisibility(View.VISIBLE);
			// The title depends only on whether the mail has Bcc entries, not on whether they were
			// added above: any Bcc entry selects the Cc/Bcc title, and none selects the Cc title.
			ccBccTitleView.setText(getContext().getString(hasNoCcBcc(mail) ? R.string.title_cc : R.string.title_cc_bcc));
			ccBccMailView.setText(ccBccRecipients.get(0));
			if (!ToastUtils2.subListFrom(1, ccBccRecipients).isEmpty()) {
				moreCcBccView.setVisibility(View.VISIBLE);
				moreCcBccView.setData(ToastUtils2.subListFrom(1, ccBccRecipients));
			} else {
				moreCcBccView.setVisibility(View.GONE);
			}

		} else {
			// With no Cc recipients and no added Bcc recipients, the whole Cc/Bcc section is
			// hidden.
			ccBccLayout.setVisibility(View.GONE);
		}
	}
}
