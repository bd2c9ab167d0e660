package presenter;

import com.fendaria.emailtotal.ui.base.BasePresenter;

import contract.MailDetailView;
import presenters.AttachmentPresenter;

/**
 * Hands the page the mail to show; the attachment presenter lives and dies with it.
 */
public class MailDetailPresenter extends BasePresenter<MailDetailView> {

    private final AttachmentPresenter attachmentPresenter;

    public MailDetailPresenter(AttachmentPresenter attachmentPresenter) {
        this.attachmentPresenter = attachmentPresenter;
    }

    public void loadMailDetail(String emailId, String folderName) {
        if (getView() != null) {
            getView().showMail(emailId, folderName);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        attachmentPresenter.detachView();
    }
}
