/*
 * onCreateView gives the list an empty ReadOnlyMailAdapter with this fragment as its listener.
 * onViewCreated then takes the address from the host activity and observes the repository search
 * with the view's lifecycle owner. Each result list replaces the adapter's items, and observing
 * stops when the view is destroyed. A tap opens MailDetailActivity for that mail alone; row
 * actions go to ActionWithMailHelper; long presses and avatar taps do nothing.
 */
package searchmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.base.BaseFragment;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;
import com.fendaria.emailtotal.ui.detail.contact.search.SearchMailOfAccountActivity;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.fendaria.emailtotal.ui.main.adapter.ReadOnlyMailAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;
import app.mail.action.ActionWithMailHelper;

/**
 * The stored mails of the current account, in every folder, that come from or go to the address
 * its SearchMailOfAccountActivity was opened for. A tap opens the mail; the row's delete acts on
 * it.
 */
public class SearchMailFragment extends BaseFragment implements MailAdapter.MailActionListener {

    private RecyclerView recyclerView;
    private MailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baz_fragment_search_mail, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty and is filled by the search observed in onViewCreated.
        adapter = new ReadOnlyMailAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast ties this fragment to SearchMailOfAccountActivity; any other host throws
        // ClassCastException.
        String address = ((SearchMailOfAccountActivity) getActivity()).accountEmail;
        // "%" matches every folder; from, to and subject are searched together.
        EmailRepository.getInstance().searchEmails(AccountManager.getCurrentAccountEmail(), "%", address,
                true, true, true, false, false, false, -1, -1)
                .observe(getViewLifecycleOwner(), emails -> adapter.setItems(emails));
    }

    @Override
    public void onEmailClick(Email email) {
        Intent intent = new Intent(getActivity(), MailDetailActivity.class);
        // The mails found may lie in different folders, so the detail screen gets this one only.
        intent.putExtra("LIST_MAILS_ID", email.emailId);
        intent.putExtra("PASS_EMAIL_ID_IN_REALM", email.emailId);
        // The folder name goes with the id so the detail screen knows which folder holds this
        // mail.
        intent.putExtra("pass_email_folder_name", email.folderName);
        startActivity(intent);
    }

    @Override
    public void onEmailLongClick(Email email) {
    }

    @Override
    public void onEmailAction(int action, Email email) {
        // The helper works on a list, so the single mail is wrapped in a mutable one.
        // onEmailsMoved is left empty, so the fragment takes no step of its own after a move.
        ActionWithMailHelper.onAction(getActivity(), getChildFragmentManager(), recyclerView, action,
                new ArrayList<>(Collections.singletonList(email)), new ActionWithMailHelper.ActionResultListener() {
                    @Override
                    public void onEmailsMoved(List<Email> emails) {
                    }
                });
    }

    @Override
    public void onAvatarClick(Email email) {
    }
}
