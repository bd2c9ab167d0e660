/*
 * RecyclerView adapter over a list of Rule objects. It edits the list in place and sends the
 * matching notify call after each change, so only the affected row is refreshed.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Rule;

import java.util.List;

public class RuleAdapter extends RecyclerView.Adapter<RuleViewHolder>
{
    // data
    List<Rule> rules;
    RuleActionListener listener;

    public RuleAdapter(RuleActionListener listener, List<Rule> rules)
    {
        this.listener = listener;
        this.rules    = rules;
    }

    public void addRule(Rule rule)
    {
        this.rules.add(rule);
        // The new rule is last, so its index is size minus one; with two rules already present, it
        // is inserted at 2.
        notifyItemInserted(this.rules.size() - 1);
    }

    public Rule getRule(int position)
    {
        // There is no bounds check here, so an invalid position throws, unlike
        // FolderListAdapter.getFolder.
        return this.rules.get(position);
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position)
    {
        holder.bindRule(this.rules.get(position), listener);
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RuleViewHolder(inflater.inflate(R.layout.baz_item_rule, parent , false));
    }

    public Rule removeRule(int position)
    {
        final Rule removedRule = this.rules.remove(position);
        notifyItemRemoved(position);
        return removedRule;
    }

    public void updateRule(Rule rule)
    {
        // Matches by ruleId, replaces only the first match and notifies that row. If no rule has
        // that id, nothing changes.
        for (int i = 0; i < rules.size(); i++)
        {
            if (rules.get(i).ruleId == rule.ruleId)
            {
                this.rules.set(i, rule);
                notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    public int getItemCount()
    {
        return this.rules.size();
    }
}
