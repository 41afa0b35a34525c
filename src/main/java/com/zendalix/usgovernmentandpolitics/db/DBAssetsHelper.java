/*
 * Reads and writes the app's SQLite database, which starts as a copy of an asset file. The
 * constructor copies "database/db.sqlite" from the assets into the platform's database path when
 * no file is there yet. Every method then opens that file, runs one statement and closes the
 * database, and its cursor where there is one, through try-with-resources. The query methods map
 * each row to a model; chapters, passages and questions are only selected here, while scores are
 * listed and appended.
 */
package com.zendalix.usgovernmentandpolitics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendalix.usgovernmentandpolitics.models.ExamScoresModel;
import com.zendalix.usgovernmentandpolitics.models.HeaderSection;
import com.zendalix.usgovernmentandpolitics.models.ItemSection;
import com.zendalix.usgovernmentandpolitics.models.QuestionsModel;
import com.zendalix.usgovernmentandpolitics.utilities.Functions;

import java.util.ArrayList;

public class DBAssetsHelper {

    private static final String DB_NAME = "db.sqlite";
    private final Context context;

    public DBAssetsHelper(Context context) {
        this.context = context;
        // The copy happens only when the file is missing, so scores saved earlier survive each new
        // helper.
        if (!context.getDatabasePath(DB_NAME).exists()) {
            Functions.replaceDatabaseAssets(context, "database/" + DB_NAME, DB_NAME);
        }
    }

    // Opened for each call, so that an erase that replaces the file is seen at once.
    private SQLiteDatabase openDatabase() {
        // OPEN_READWRITE without the create flag needs the file to exist already, which the
        // constructor has seen to.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public ArrayList<HeaderSection> getHeaderSection() {
        ArrayList<HeaderSection> headerSections = new ArrayList<>();
        try (SQLiteDatabase db = openDatabase();
             Cursor cursor = db.rawQuery("SELECT id, Name, QuestionCount FROM chapters ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // Each HeaderSection starts with no passages; the tests expect each chapter's
                // passages to carry its id as CaseID.
                headerSections.add(new HeaderSection(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return headerSections;
    }

    public ArrayList<ItemSection> getItemSection() {
        ArrayList<ItemSection> itemSections = new ArrayList<>();
        try (SQLiteDatabase db = openDatabase();
             Cursor cursor = db.rawQuery("SELECT id, CaseID, No, Name FROM passages ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // Columns id, CaseID, No and Name fill pID, iCaseId, iNo and qName in that order;
                // questionCount is left unset.
                itemSections.add(new ItemSection(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3)));
            }
        }
        return itemSections;
    }

    // column is "GroupNo" for a passage's questions, "CaseID" for a whole chapter's.
    public ArrayList<QuestionsModel> getQuestions(int id, String column) {
        ArrayList<QuestionsModel> questions = new ArrayList<>();
        try (SQLiteDatabase db = openDatabase();
             Cursor cursor = db.rawQuery("SELECT Question, OptionA, OptionB, OptionC, OptionD, Answer FROM questions WHERE "
                     + column + " = ? ORDER BY id", new String[]{String.valueOf(id)})) {
            while (cursor.moveToNext()) {
                // Every question gets exactly four options, A to D, and Answer counts from 1 to
                // match the quiz's button ids.
                String[] options = {cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)};
                questions.add(new QuestionsModel(cursor.getString(0), options, cursor.getInt(5)));
            }
        }
        return questions;
    }

    public ArrayList<ExamScoresModel> getExamScores() {
        ArrayList<ExamScoresModel> examScores = new ArrayList<>();
        try (SQLiteDatabase db = openDatabase();
             Cursor cursor = db.rawQuery("SELECT Type, RightAnswers, TotalQuestions, Date FROM scores ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                examScores.add(new ExamScoresModel(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3)));
            }
        }
        return examScores;
    }

    public void insertExamScore(ExamScoresModel examScoresModel) {
        // The same four columns getExamScores selects, so a stored score reads back with the same
        // values.
        ContentValues values = new ContentValues();
        values.put("Type", examScoresModel.getType());
        values.put("RightAnswers", examScoresModel.getRightAnswers());
        values.put("TotalQuestions", examScoresModel.getTotalQuestions());
        values.put("Date", examScoresModel.getDate());
        try (SQLiteDatabase db = openDatabase()) {
            db.insert("scores", null, values);
        }
    }
}
