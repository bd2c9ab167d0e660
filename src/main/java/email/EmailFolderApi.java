/*
 * Moves, flags, filters and blocks emails by calling the mail server through JavaMailHelper and
 * writing the local database through EmailRepository's DAOs. Database work runs inside RxJava
 * Singles subscribed on the io scheduler and observed on the Android main thread, so the callbacks
 * of those calls run on the main thread. New inbox mail goes through processInbox: applyRules
 * loads the enabled rules, moves each email matched by a rule and drops it from the list, then
 * filterBlacklisted loads the filter list and separateSpamEmails sends blocked senders' mail to
 * spam and passes the rest on. Folder names come from AccountManager's current account, which must
 * be set before these calls.
 */
package email;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.ActionEmailEnum;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.data.entity.FilterListEmail;
import com.fendaria.emailtotal.data.entity.Rule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;

import callback.ResultCallback;

import app.attachment.AttachmentCallback;

import app.mail.JavaMailHelper;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;

public class EmailFolderApi {

	/**
	 * Only the throwable's message is passed on, and that can be null for an exception built
	 * without one.
	 */
	private static void reportEmailError(ResultCallback<Email> callback, Email email, Throwable e) {
		callback.onError(email, e.getMessage());
	}

	/**
	 * Runs on the io thread for markEmails; each row is found by id and folder, and true is
	 * emitted after the loop whether or not any row matched.
	 */
	private static void markFlagsInDb(List<Email> emails, SingleEmitter<Boolean> e) {
		for (Email email : emails) {
			EmailRepository.getInstance().database.getEmailDao().updateFlagAndRead(email.isFlagged, email.isUnRead,
					email.emailId, email.folderName);
		}
		e.onSuccess(true);
	}

	/**
	 * A null callback is allowed; the error carries no email, so null is passed as the input.
	 */
	private static void reportError(ResultCallback<List<EmailAction>> callback, Throwable e) {
		if (callback != null) {
			callback.onError(null, e.getMessage());
		}
	}

	/**
	 * Replaces each email's row with a copy whose folder is toFolder, then records MOVE actions
	 * for the server. Copies whose stored body is empty lose their snippet and have their fetched
	 * body forgotten, so both are loaded again later. Emits an error when the insert returns no
	 * row ids.
	 */
	private static void moveEmailsInDb(List<Email> emails, String toFolder, SingleEmitter<List<EmailAction>> e) {
		List<Email> toEmails = new ArrayList<>();
		for (Email email : emails) {
			Email toInsertEmail = new Email(email);
			AppLogger.debug("BenL", "moveFolder in DB : fromFoder " + toInsertEmail.folderName + " tofoder : "
					+ toFolder);
			toInsertEmail.folderName = toFolder;
			// The lookup uses the original email, whose folder is still the source, so it finds
			// the old row.
			String body = EmailRepository.getInstance().database.getEmailDao()
					.getBody(email.accountEmail, email.folderName, email.emailId);
			if (TextUtils.isEmpty(body)) {
				toInsertEmail.snippet = "";
				deleteEmailLocally(toInsertEmail);
			} else {
				email.body = body;
				toInsertEmail.body = body;
			}
			toEmails.add(toInsertEmail);
		}
		// The old rows are deleted only after every body has been read, since deleting first would
		// leave nothing to copy.
		EmailRepository.getInstance().database.getEmailDao().deleteEmails(emails);
		AppLogger.debug("BenL", "moveFolder in DB : syncDeleteOfflineEmails old onSuccess");
		List<Long> rowEffectNews = EmailRepository.getInstance().database.getEmailDao().insertEmails(toEmails);
		if (rowEffectNews != null && rowEffectNews.size() > 0) {
			// The source folder is taken from the first email, so the list is expected to come
			// from one folder.
			List<EmailAction> emailActions = JavaMailHelper.getInstance().saveEmailActions(ActionEmailEnum.MOVE,
					emails, AccountManager.getCurrentAccount().getAccountEmail(), false, false,
					emails.get(0).folderName, toFolder);
			AppLogger.debug("BenL", "moveFolder in DB : update new onSuccess");
			e.onSuccess(emailActions);
		} else {
			AppLogger.debug("BenL", "moveFolder in DB : ERRORRRRRRRRRRRRR");
			e.onError(new Throwable("Not found email to mask on DB"));
		}
	}

	private static void notifySuccess(ResultCallback<List<EmailAction>> callback, List<EmailAction> emailActions) {
		if (callback != null) {
			callback.onSuccess(emailActions);
		}
	}

	/**
	 * A rule is disabled through its target folder when no folder in the list has an apiName equal
	 * to that target. With an empty folder list every rule's folder is disabled, and rules sharing
	 * a folder cause repeated calls.
	 */
	private static void clearInvalidRuleFolders(List<EmailFolder> toEmailFolders, List<Rule> rules) {
		for (Rule rule : rules) {
			boolean isFound = false;
			for (EmailFolder emailFolder : toEmailFolders) {
				if (emailFolder.apiName.equals(rule.mailActionFolderName)) {
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				EmailRepository.getInstance().disableRulesForFolder(rule.mailActionFolderName);
			}
		}
	}

	/**
	 * Writes the attachment flag and both file lists to the row keyed by id and folder, then emits
	 * true.
	 */
	private static void updateAttachmentState(Email email, SingleEmitter<Boolean> e) {
		EmailRepository.getInstance().database.getEmailDao().updateAttachments(email.isContainAttachment,
				email.attachFiles, email.inlineFiles, email.emailId, email.folderName);
		e.onSuccess(true);
	}

	/**
	 * The server read-mark and the database update start together and don't wait for each other.
	 * callback gets the same email when updateEmail changed at least one row and an error
	 * otherwise.
	 */
	public static void moveEmail(Email email, ResultCallback<Email> callback, ResultCallback<Email> callbackRead) {
		JavaMailHelper.getInstance().markEmailReadAsync(email, callbackRead);
		Single.create((SingleEmitter<Boolean> e) -> updateEmailInDb(email, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(later -> notifyMoved(callback, email, later), e -> reportEmailError(callback, email, e));
	}

	/**
	 * The server fetch reports to multiCallback; the flag write to the database runs alongside it
	 * and its outcome reaches no callback.
	 */
	public static void markEmails(List<Email> emails, ResultCallback<List<Email>> callback,
			ResultCallback<List<Email>> multiCallback) {
		JavaMailHelper.getInstance().fetchEmailDetails(emails, multiCallback);
		Single.create((SingleEmitter<Boolean> e) -> markFlagsInDb(emails, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe();
	}

	/**
	 * A rule matches when its type and comparison pair fits: Email or Subject with Is
	 * (case-insensitive equality) or Contain (case-insensitive substring). A null sender or
	 * subject never matches, and other type or comparison values give false. Even on a match, the
	 * result is true only if the rule's target folder exists in the current account and the rule
	 * is older than the email.
	 */
	public static boolean matchesRule(Email email, Rule rule) {
		boolean isFolderValid = false;

		// the rule's target folder must exist in the current account
		for (EmailFolder emailFolder : AccountManager.getCurrentAccount().listAnotherFolder) {
			if (emailFolder.apiName.equals(rule.mailActionFolderName)) {
				isFolderValid = true;
				break;
			}
		}
		// Example: a Subject/Contain rule with data "invoice" matches the subject "Your Invoice
		// 4", because both sides are lower-cased before contains.
		if (((rule.typeRule.equals("Email") && rule.compareRule.equals("Is")
				&& email.fromAddress != null && email.fromAddress.equalsIgnoreCase(rule.dataRule)) ||
				(rule.typeRule.equals("Subject") && rule.compareRule.equals("Is")
						&& email.subject != null && email.subject.equalsIgnoreCase(rule.dataRule)) ||
				(rule.typeRule.equals("Email") && rule.compareRule.equals("Contain")
						&& email.fromAddress != null
						&& email.fromAddress.toLowerCase().contains(rule.dataRule.toLowerCase()))) ||
				(rule.typeRule.equals("Subject") && rule.compareRule.equals("Contain") &&
						email.subject != null && email.subject.toLowerCase().contains(rule.dataRule.toLowerCase())))
			return (rule.timeCreated < email.dateLong && isFolderValid);
		return false;
	}

	/**
	 * Works only on the local database and the recorded actions; callback may be null and then
	 * nothing is reported.
	 */
	@SuppressLint("CheckResult")
	public static void moveEmails(List<Email> emails, String folderName, ResultCallback<List<EmailAction>> callback) {
		Single.create((SingleEmitter<List<EmailAction>> e) -> moveEmailsInDb(emails, folderName, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((emailActions) -> notifySuccess(callback, emailActions), (e) -> reportError(callback, e));
	}

	/**
	 * Loads all rules asynchronously, then disables those whose target folder is not among
	 * defaultFolders.
	 */
	public static void checkRuleFolders(List<EmailFolder> defaultFolders) {
		EmailRepository.getInstance().loadRules(rules -> {
			clearInvalidRuleFolders(defaultFolders, rules);
		});

	}

	public static void addBlackContacts(List<BlackContact> selectEmails) {
		EmailRepository.getInstance().saveBlackContacts(selectEmails);
	}

	/**
	 * A null email or empty id is ignored. Otherwise the id goes to forgetFetchedBody.
	 */
	public static void deleteEmailLocally(Email email) {
		if (email != null && !TextUtils.isEmpty(email.emailId)) {
			JavaMailHelper.getInstance().forgetFetchedBody(email.emailId);
		}
	}

	public static void updateAttachments(Email email) {
		Single.create((SingleEmitter<Boolean> e) -> updateAttachmentState(email, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe();
	}

	/**
	 * Only emails that already have a snippet are passed by id to removeSnippetEmail.
	 */
	public static void removeSnippetEmails(List<Email> emails) {
		for (Email email : emails) {
			if (!TextUtils.isEmpty(email.snippet)) {
				JavaMailHelper.getInstance().removeSnippetEmail(email.emailId);
			}
		}
	}

	/**
	 * The server move always names the current account's inbox as the source folder, so it fits
	 * mail still in the inbox, as applyRules sends it. callback may be null, as applyRulesToEmails
	 * passes.
	 */
	public static void moveToFolder(final Email email, final String newFolder, final ResultCallback<Email> callback) {
		JavaMailHelper.getInstance().moveEmailAsync(email, newFolder, AccountManager.getCurrentAccount()
				.getFolderNameInbox(), new ResultCallback<Email>() {
					@Override
					public void onSuccess(Email movedEmail) {
						AppLogger.debugAll("AnnaK", "Success move : " + movedEmail.fromAddress);
						movedEmail.folderName = newFolder;
						// The caller's own email object is updated too, so lists that hold it show
						// the new folder.
						email.folderName = newFolder;

						// The row is updated only after the server reports success.
						EmailRepository.getInstance().updateEmail(movedEmail);

						if (callback != null) {
							callback.onSuccess(movedEmail);
						}
					}

					@Override
					public void onFail(String errorCode) {
						super.onFail(errorCode);
						AppLogger.debugAll("AnnaK", "Fail move : " + errorCode);
						if (callback != null) {
							callback.onFail(errorCode);
						}
					}

					@Override
					public void onError(Email input, String errorCode) {
						super.onError(input, errorCode);
						AppLogger.debugAll("AnnaK", "Fail move : " + input.fromAddress + " with error : " + errorCode);
						if (callback != null) {
							callback.onError(input, errorCode);
						}
					}

					@Override
					public void onSuccessWithFolder(Email moved, String movedFolder) {
						super.onSuccessWithFolder(moved, movedFolder);
						AppLogger.debugAll("AnnaK", "Success move : " + moved.fromAddress + " to " + movedFolder);
						if (callback != null) {
							callback.onSuccessWithFolder(moved, movedFolder);
						}
					}
				});
	}

	public static void replaceBlackContacts(List<BlackContact> selectEmails) {
		EmailRepository.getInstance().addBlackContacts(selectEmails);
	}

	public static void refreshEmails() {
		JavaMailHelper.getInstance().refreshAll();
	}

	public static void clearCache() {
		JavaMailHelper.getInstance().clearCache();
	}

	/**
	 * Rules load asynchronously; callback runs only after every email has been checked.
	 */
	public static void applyRules(List<Email> emails, ResultCallback<List<Email>> callback) {
		EmailRepository.getInstance().loadEnabledRules(rules -> applyRulesToEmails(emails, callback, rules));

	}

	/** New inbox mail: the rules' moves first, then the blocked senders' mail goes to spam. */
	public static void processInbox(List<Email> emails, ResultCallback<List<Email>> callback) {
		applyRules(emails, new ResultCallback<List<Email>>() {
			@Override
			public void onSuccess(List<Email> rest) {
				// Runs after the rules have removed their moved mail, so an email moved by a rule
				// is never also sent to spam.
				filterBlacklisted(rest, AccountManager.getCurrentAccount().getFolderNameInbox(), true, true, callback);
			}
		});
	}

	/**
	 * The filter list is loaded for the first email's account, so the list should hold one
	 * account's mail. A null or empty list skips loading and is handed straight back, which needs
	 * a non-null callback.
	 */
	public static void filterBlacklisted(List<Email> emails, String folderName, boolean ignoreBlackContact,
			boolean checkBlack, ResultCallback<List<Email>> callback) {
		if (emails != null && !emails.isEmpty()) {
			EmailRepository.getInstance().loadFilterListEmail(emails.get(0).accountEmail, folderName, checkBlack,
					filterListEmail -> separateSpamEmails(emails, ignoreBlackContact, callback, filterListEmail));
		} else {
			callback.onSuccess(emails);
		}
	}

	public static void saveAttachment(final Email email, final EmailAttachmentFile file,
			AttachmentCallback<EmailAttachmentFile> callback) {
		JavaMailHelper.getInstance().downloadAttachment(email, file, callback);
	}

	public static void saveAttachments(String accountEmail, String folderName, List<EmailAttachmentFile> attachFiles,
			AttachmentCallback<List<EmailAttachmentFile>> callback) {
		JavaMailHelper.getInstance().downloadAttachments(accountEmail, folderName, attachFiles, callback);
	}

	public static void loadAttachment(Email email, EmailAttachmentFile attachment,
			AttachmentCallback<EmailAttachmentFile> callback) {
		JavaMailHelper.getInstance().loadAttachmentFile(email, attachment, callback);
	}

	/**
	 * Only emails without a snippet are refetched; their cached body is forgotten first. The
	 * server result is ignored, and an empty id list is still sent.
	 */
	public static void fetchSnippets(List<Email> emails, String folderName) {
		final List<String> emailIds = new ArrayList<>();

		for (Email email : emails) {
			if (TextUtils.isEmpty(email.snippet)) {
				emailIds.add(email.emailId);
				deleteEmailLocally(email);
			}
		}
		JavaMailHelper.getInstance().fetchEmailSource(emailIds, folderName, new ResultCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// do nothing
			}
		});
	}

	/**
	 * Collects ids whose body is null or empty and asks the server for them without a callback.
	 */
	public static void fetchEmailBodies(List<Email> emails, String folderName) {
		final List<String> emailIds = new ArrayList<>();

		for (Email email : emails) {
			if (email.body == null || email.body.equals("")) {
				emailIds.add(email.emailId);
			}
		}
		JavaMailHelper.getInstance().fetchBodiesQuietly(emailIds, folderName);
	}

	/**
	 * Checks rules in the order loadEnabledRules returns them; only the first match moves an
	 * email. The server moves run with a null callback, so their failures are not reported here.
	 * The list is changed in place: with three emails where the second matches, callback gets the
	 * same list holding two.
	 */
	private static void applyRulesToEmails(List<Email> emails, ResultCallback<List<Email>> callback, List<Rule> rules) {
		for (Iterator<Email> emailIterator = emails.iterator(); emailIterator.hasNext();) {
			Email email = emailIterator.next();
			boolean isMatchRule = false;
			for (Rule rule : rules) {
				boolean isMatched = EmailFolderApi.matchesRule(email, rule);
				if (isMatched) {
					AppLogger.debugAll("AnnaK", "match Rule : " + rule.toString());
					EmailFolderApi.moveToFolder(email, rule.mailActionFolderName, null);
					isMatchRule = true;
					// only the first matching rule is applied
					break;
				}
			}
			if (isMatchRule) {
				// Removing through the iterator is required; calling emails.remove inside the loop
				// would throw ConcurrentModificationException.
				emailIterator.remove();
			}
		}
		callback.onSuccess(emails);
	}

	/**
	 * Splits the emails three ways: ids listed as deleted are dropped from every output, blocked
	 * senders go to spam when ignoreBlackContact is true, and the rest go to callback.
	 */
	private static void separateSpamEmails(List<Email> emails, boolean ignoreBlackContact,
			ResultCallback<List<Email>> callback, FilterListEmail filterListEmail) {
		Account currentAccount = AccountManager.getCurrentAccount();
		List<String> listId = new ArrayList<>();
		List<Email> filteredEmails = new ArrayList<>();
		List<Email> listSpam = new ArrayList<>();
		listId.addAll(filterListEmail.deletedId);
		for (Email email : emails) {
			if (listId.size() > 0 && listId.contains(email.emailId)) {
				// deleted email => ignore
			} else if (ActivityUtils.isBlacklisted(email, filterListEmail.blackContacts) && ignoreBlackContact) {
				// filter email from black list
				JavaMailHelper.getInstance().moveEmailAsync(email, currentAccount.getFolderNameSpam(), email.folderName,
						ActivityUtils.createCallback(Email.class));
				// The folder is changed before saveEmails so the stored row lands in spam; the
				// server move is not awaited.
				email.folderName = currentAccount.getFolderNameSpam();
				listSpam.add(email);
			} else {
				filteredEmails.add(email);
			}
		}
		if (listSpam.size() > 0) {
			EmailRepository.getInstance().saveEmails(listSpam);
		}
		if (callback != null) {
			AppLogger.debugMessage("BenL", "filteredEmails : " + filteredEmails.size());
			callback.onSuccess(filteredEmails);
		}
	}

	/**
	 * updateEmail returns the number of rows changed, and zero becomes an error.
	 */
	private static void updateEmailInDb(Email email, SingleEmitter<Boolean> e) {
		if (EmailRepository.getInstance().database.getEmailDao().updateEmail(email) > 0) {
			e.onSuccess(true);
		} else {
			e.onError(new Throwable("Not found email to mask on DB"));
		}
	}

	private static void notifyMoved(ResultCallback<Email> callback, Email email, Boolean aBoolean) {
		callback.onSuccess(email);
	}

	/**
	 * Blocks the senders of the given mails: each gets a BlackContact of its mail's account, so
	 * its later mails go to spam when new mail is filtered (filterBlacklisted).
	 */
	public static void markSpam(List<String> emailIds) {
		Single.create((SingleEmitter<Boolean> e) -> blockSenders(emailIds, true, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe();
	}

	/**
	 * Unblocks the senders of the given mails.
	 */
	public static void markNotSpam(List<String> emailIds) {
		Single.create((SingleEmitter<Boolean> e) -> blockSenders(emailIds, false, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe();
	}

	/**
	 * The emails are read by id; any without a sender address are skipped, and each kept one
	 * yields a contact stamped with the current time. Two mails from one sender give two contacts.
	 */
	private static void blockSenders(List<String> emailIds, boolean block, SingleEmitter<Boolean> e) {
		List<BlackContact> contacts = new ArrayList<>();
		// "%" matches the mails in every folder.
		for (Email email : EmailRepository.getInstance().database.getEmailDao().getEmailsByIds(emailIds, "%")) {
			if (!TextUtils.isEmpty(email.fromAddress)) {
				contacts.add(new BlackContact(email.fromAddress, email.accountEmail, System.currentTimeMillis()));
			}
		}
		if (block) {
			EmailRepository.getInstance().database.getBlackContactDao().insertBlackContacts(contacts);
		} else {
			EmailRepository.getInstance().database.getBlackContactDao().deleteBlackContacts(contacts);
		}
		e.onSuccess(true);
	}

	// The names other callers use for the jobs above.

	public static void syncFlags(List<Email> emails, ResultCallback<List<Email>> callback,
			ResultCallback<List<Email>> multiCallback) {
		markEmails(emails, callback, multiCallback);
	}

	public static void downloadAttachment(Email email, EmailAttachmentFile file,
			AttachmentCallback<EmailAttachmentFile> callback) {
		saveAttachment(email, file, callback);
	}

	/**
	 * Writes only the attachment fields, through updateAttachments.
	 */
	public static void updateEmail(Email email) {
		updateAttachments(email);
	}

	public static void updateFolderEmails(List<Email> emails, String folderName) {
		fetchSnippets(emails, folderName);
	}

	public static void cacheEmails(List<Email> emails) {
		removeSnippetEmails(emails);
	}

}
