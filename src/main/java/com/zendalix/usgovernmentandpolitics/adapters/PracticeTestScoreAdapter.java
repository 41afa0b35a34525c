/*
 * Shows saved scores, one two-line row each, in the order of the list it is given: the quiz type
 * on top, and below it the right answers over the total followed by the date.
 */
package com.zendalix.usgovernmentandpolitics.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalix.usgovernmentandpolitics.models.ExamScoresModel;

import java.util.ArrayList;

public class PracticeTestScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<ExamScoresModel> examScoresModelArrayList;

    public PracticeTestScoreAdapter(Context context, ArrayList<ExamScoresModel> examScoresModelArrayList) {
        this.context = context;
        this.examScoresModelArrayList = examScoresModelArrayList;
    }

    @Override
    public int getItemCount() {
        return examScoresModelArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamScoresModel examScoresModel = examScoresModelArrayList.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(examScoresModel.getType());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                examScoresModel.getRightAnswers() + "/" + examScoresModel.getTotalQuestions() + "   " + examScoresModel.getDate());
    }
}
