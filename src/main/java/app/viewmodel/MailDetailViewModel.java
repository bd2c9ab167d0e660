/*
 * Exposes one email, looked up by address and uid through EmailRepository, as LiveData for the
 * detail screen. A nested factory passes those two keys into the constructor.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fendaria.emailtotal.data.entity.Email;

import app.email.dao.EmailRepository;

public class MailDetailViewModel extends AndroidViewModel {

    private final MediatorLiveData<Email> emailLiveData = new MediatorLiveData<>();
    private LiveData<Email> email;

    public MailDetailViewModel(Application application, String address, String uid) {
        super(application);

        // Must run before the source is added below, because this call is what assigns the email
        // field.
        loadEmail(address, uid);

        // forward the loaded email
        emailLiveData.addSource(email, emailLiveData::setValue);
    }

    public MediatorLiveData<Email> getEmail() {
        return emailLiveData;
    }

    /**
     * Only replaces the field. The mediator keeps forwarding whichever source was added in the
     * constructor.
     */
    public void loadEmail(String address, String uid) {
        email = EmailRepository.getInstance().observeEmailById(address, uid);
    }

    public static class MailDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        private String address;
        private String uid;

        public MailDetailViewModelFactory(Application application, String address, String uid) {
            this.application = application;
            this.address = address;
            this.uid = uid;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not consulted: every request yields a MailDetailViewModel, cast
            // unchecked to T.
            return (T) new MailDetailViewModel(application, address, uid);
        }
    }
}
