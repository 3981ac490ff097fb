/*
 * Backs a RecyclerView with records read from the shared ItemTable. reloadData fills the tokens
 * list through an AvatarFilter and notifies the view, and each row binds the record's name column
 * into a stock one-line list item. The list is loaded once at construction and again on every
 * reloadData call.
 */
package app.tokens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.tokens.TokensActivity;

import java.util.ArrayList;

import app.model.ItemTable;
import app.query.builder.AvatarFilter;
import app.sync.SyncRecord;

/**
 * Lists the user tokens that the login stores in the local database, one row with its name each.
 */
public final class TokenAdapter extends RecyclerView.Adapter<TokenAdapter.TokenHolder> {

    public final Context context;
    public final TokensActivity activity;
    /**
     * Cleared and refilled in place, so the adapter always serves the same list instance.
     */
    public final ArrayList<SyncRecord> tokens = new ArrayList<>();

    public TokenAdapter(Context context, TokensActivity activity) {
        this.context = context;
        this.activity = activity;
        reloadData();
    }

    public static final class TokenHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public TokenHolder(View view) {
            super(view);
            nameText = view.findViewById(android.R.id.text1);
        }
    }

    /**
     * Reads the tokens again from their table; without the table the list stays empty.
     */
    public final void reloadData() {
        tokens.clear();
        ItemTable table = ItemTable.itemTableInstance;
        if (table != null) {
            table.fillEntities(new AvatarFilter(table), tokens);
        }
        // Notifies even when the table is missing, so rows shown earlier are cleared from the
        // view.
        notifyDataSetChanged();
    }

    @Override
    public TokenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the platform's one-line list item, whose text view carries the id text1 that
        // TokenHolder looks up.
        return new TokenHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(TokenHolder holder, int position) {
        // Looks the table up again here to get its name column.
        Object name = tokens.get(position).getFieldValue(ItemTable.itemTableInstance.nameColumn);
        // A missing value shows as an empty string rather than as the word null.
        holder.nameText.setText(name != null ? name.toString() : "");
    }

    @Override
    public int getItemCount() {
        return tokens.size();
    }
}
