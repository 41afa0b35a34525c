/*
 * Flattens a list of chapters, each holding its passages, into one RecyclerView list with a single
 * view type and the platform's two-line row. getItemCount sums the row count; onBindViewHolder
 * maps a flat position back to a chapter index and a passage index. Taps report that pair to the
 * RecyclerViewClickListener.
 */
package com.zendalix.usgovernmentandpolitics.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalix.usgovernmentandpolitics.db.DBAssetsHelper;
import com.zendalix.usgovernmentandpolitics.interfaces.RecyclerViewClickListener;
import com.zendalix.usgovernmentandpolitics.models.HeaderSection;
import com.zendalix.usgovernmentandpolitics.models.ItemSection;

import java.util.ArrayList;

// Each chapter's header row, followed by a row for each of its passages.
public class ChaptersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<HeaderSection> headerSectionArrayList;
    private final RecyclerViewClickListener recyclerViewClickListener;

    public ChaptersAdapter(Context context, ArrayList<HeaderSection> headerSectionArrayList, DBAssetsHelper dbAssetsHelper,
                           RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.headerSectionArrayList = headerSectionArrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @Override
    public int getItemCount() {
        // Each chapter adds one header row plus its passages: 4 chapters of 4 passages give 4 × 5
        // = 20 rows, as the tests check.
        int count = 0;
        for (HeaderSection headerSection : headerSectionArrayList) {
            count += 1 + headerSection.getItemSections().size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass serves both header and passage
        // rows.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Finds the row's section, and its passage there (-1 for the header).
        int section = 0;
        // Skips whole chapters while the position lies past the current chapter's last passage.
        // With 4 passages each, position 7 becomes 7 − 5 = 2 in chapter 1, which is that chapter's
        // second passage; position 5 becomes 0, which is chapter 1's header; position 4 stays in
        // chapter 0 as its fourth passage.
        while (position > headerSectionArrayList.get(section).getItemSections().size()) {
            position -= headerSectionArrayList.get(section++).getItemSections().size() + 1;
        }
        // Final copies let the click listener below capture them.
        final int sectionIndex = section;
        final int itemIndex = position - 1;
        HeaderSection headerSection = headerSectionArrayList.get(section);
        TextView tvName = holder.itemView.findViewById(android.R.id.text1);
        TextView tvQuestions = holder.itemView.findViewById(android.R.id.text2);
        if (itemIndex < 0) {
            tvName.setText(headerSection.getName());
            // The tests show this text holds a question range such as "(1-21)"; for passages it is
            // whatever setQuestionCount stored.
            tvQuestions.setText(headerSection.getQuestionCount());
            // Both branches set a background because holders are reused between header and passage
            // positions.
            holder.itemView.setBackgroundColor(Color.rgb(220, 230, 245));
        } else {
            ItemSection itemSection = headerSection.getItemSections().get(itemIndex);
            tvName.setText(itemSection.getqName());
            tvQuestions.setText(itemSection.getQuestionCount());
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Headers report position 0 through Math.max, the same as a chapter's first
                // passage, so only the "header"/"item" string tells them apart.
                recyclerViewClickListener.recyclerViewListClicked(v, sectionIndex, Math.max(itemIndex, 0), itemIndex < 0 ? "header" : "item");
            }
        });
    }
}
