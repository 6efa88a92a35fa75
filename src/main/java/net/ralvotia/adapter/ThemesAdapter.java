/*
 * Lists theme names as tappable RecyclerView rows, each shown in upper case on a background color
 * that ColorUtil.getColor picks by position. updateData replaces the whole list and redraws it. A
 * click on a row passes the ItemClickListener the theme string at the row's current adapter
 * position, together with the same position-based color, so the color reported matches the one
 * drawn. When the listener is null, clicks do nothing.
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
import net.ralvotia.color.ColorUtil;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {

    public interface ItemClickListener {
        public void onItemClick(String theme, int themeColor);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView themeName;
        public ViewGroup themeBackground;

        public ViewHolder(View v) {
            super(v);
            themeName = v.findViewById(R.id.themeText);
            themeBackground = v.findViewById(R.id.themeBackground);
        }
    }

    private List<String> themes;
    private final ItemClickListener listener;

    public ThemesAdapter(ItemClickListener listener) {
        themes = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ThemesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.themes_item, parent, false);
        // The holder is final so the click handler can read its position at click time rather than
        // at creation, since rows are recycled for other positions.
        final ViewHolder viewHolder = new ViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // A row tapped while the data is being refreshed has no position yet.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Colors repeat after twelve rows: position 13 gets COLORS[13 % 12], which is
                    // COLORS[1], the same color as position 1.
                    listener.onItemClick(themes.get(position), ColorUtil.getColor(position));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String theme = themes.get(position);
        holder.themeName.setText(theme.toUpperCase());
        holder.themeBackground.setBackgroundColor(ColorUtil.getColor(position));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public void updateData(List<String> themes) {
        // Resetting the shared counter only affects getNextColor, because the colors in this
        // adapter come from getColor by position.
        ColorUtil.resetIndex();
        // The caller's list is kept by reference rather than copied.
        this.themes = themes;
        notifyDataSetChanged();
    }
}
