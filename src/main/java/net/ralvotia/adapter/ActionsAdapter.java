/*
 * Shows a list of SendTextEvent actions in a RecyclerView, newest first: addAction inserts each
 * event at index 0 and notifies the adapter, and onBindViewHolder fills a row with the player
 * followed by a colon and the sent text. The text is drawn in the color given to the constructor,
 * or in the wrongText color resource when the event carries a non-empty wrong value.
 */
package net.ralvotia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralvotia.R;
import net.ralvotia.event.SendTextEvent;

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ViewHolder> {
    private int color;
    private List<SendTextEvent> actions;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView player;
        public TextView text;

        public ViewHolder(View v) {
            super(v);
            player = v.findViewById(R.id.actionPlayer);
            text = v.findViewById(R.id.actionText);
        }
    }

    public ActionsAdapter(int color) {
        this.color = color;
        actions = new ArrayList<>();
    }

    @Override
    public ActionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.actions_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SendTextEvent action = actions.get(position);
        holder.player.setText(action.getPlayer() + ":");
        holder.text.setText(action.getSent());
        // Null and an empty string both count as correct. Recycled rows rely on the else branch to
        // reset a color that an earlier wrong entry left on the same view.
        if (action.getWrong() != null && !action.getWrong().equals("")) {
            holder.text.setTextColor(holder.text.getContext().getResources().getColor(R.color.wrongText));
        } else {
            holder.text.setTextColor(color);
        }
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public void addAction(SendTextEvent event) {
        // Index 0 keeps the latest event at the top, and notifyItemInserted(0) shifts the existing
        // rows down without rebinding all of them.
        actions.add(0, event);
        notifyItemInserted(0);
    }
}
