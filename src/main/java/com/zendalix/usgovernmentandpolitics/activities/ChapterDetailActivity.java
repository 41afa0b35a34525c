/*
 * Runs a multiple-choice quiz over the question list passed in the launching intent. onCreate
 * reads the "questions" and "title" extras and shows the first question. showQuestion rebuilds the
 * option buttons for the question at index. onClickNext scores the checked option and moves on;
 * after the last question it shows the tally, saves a score row labelled with the "type" extra,
 * and sets the "haveAnyEntry" preference.
 */
package com.zendalix.usgovernmentandpolitics.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendalix.usgovernmentandpolitics.R;
import com.zendalix.usgovernmentandpolitics.db.DBAssetsHelper;
import com.zendalix.usgovernmentandpolitics.models.ExamScoresModel;
import com.zendalix.usgovernmentandpolitics.models.QuestionsModel;
import com.zendalix.usgovernmentandpolitics.utilities.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// The quiz: the questions one at a time, then how many were right, kept as a score.
public class ChapterDetailActivity extends Activity {

    private ArrayList<QuestionsModel> questionsModelArrayList;
    /**
     * index is the 0-based position of the question on screen, and rightAnswers counts matches so
     * far; only onClickNext changes either.
     */
    private int index, rightAnswers;
    private TextView tvQuestion;
    private RadioGroup rgOptions;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_detail);
        // The list must hold at least one question, since showQuestion reads from it at once.
        questionsModelArrayList = (ArrayList<QuestionsModel>) getIntent().getSerializableExtra("questions");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        tvQuestion = findViewById(R.id.tvQuestion);
        rgOptions = findViewById(R.id.rgOptions);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNext();
            }
        });
        showQuestion();
    }

    private void showQuestion() {
        QuestionsModel questionsModel = questionsModelArrayList.get(index);
        tvQuestion.setText((index + 1) + ". " + questionsModel.getQuestion());
        // clearCheck resets the group's checked id, so a pick left over from the previous question
        // can't be scored for this one.
        rgOptions.clearCheck();
        rgOptions.removeAllViews();
        String[] options = questionsModel.getOptions();
        for (int i = 0; i < options.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            // Ids start at 1, the way getAnswer counts, so the checked id compares directly with
            // the answer: the third option gets id 3, and no id can equal View.NO_ID.
            radioButton.setId(i + 1);
            radioButton.setText(options[i]);
            rgOptions.addView(radioButton);
        }
    }

    private void onClickNext() {
        int picked = rgOptions.getCheckedRadioButtonId();
        // A tap with nothing picked does nothing; index and the tally stay as they are.
        if (picked == View.NO_ID) {
            return;
        }
        if (picked == questionsModelArrayList.get(index).getAnswer()) {
            rightAnswers++;
        }
        // Pre-increment: with 3 questions, answering the one at index 2 makes index 3, which fails
        // the test and ends the quiz.
        if (++index < questionsModelArrayList.size()) {
            showQuestion();
            return;
        }
        // Hiding the options and the button stops further taps from reading past the end of the
        // list.
        rgOptions.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        // With 2 right of 3 this gives the text the tests expect, "2 of 3 right".
        tvQuestion.setText(getString(R.string.result, rightAnswers, questionsModelArrayList.size()));
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        new DBAssetsHelper(this).insertExamScore(new ExamScoresModel(getIntent().getStringExtra("type"), rightAnswers, questionsModelArrayList.size(), date));
        Functions.setBooleanPrefData("haveAnyEntry", true, this);
    }
}
