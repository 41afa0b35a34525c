/*
 * Runs the app end to end under Robolectric on a fixed 360×640dp screen. Each test starts from the
 * launcher activity, then taps menu items, chapter rows, quiz options and dialog buttons, and
 * checks titles, visibility, intent extras, preferences and stored scores. The helpers share the
 * launched HomeActivity and idle the main looper so that fragment commits finish before the
 * checks. A quiz runs in a ChapterDetailActivity built from the intent a chapter tap recorded,
 * since the shadow only records started activities and does not launch them.
 */
package com.zendalix.usgovernmentandpolitics.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalix.usgovernmentandpolitics.R;
import com.zendalix.usgovernmentandpolitics.activities.ChapterDetailActivity;
import com.zendalix.usgovernmentandpolitics.activities.HomeActivity;
import com.zendalix.usgovernmentandpolitics.activities.WebViewActivity;
import com.zendalix.usgovernmentandpolitics.db.DBAssetsHelper;
import com.zendalix.usgovernmentandpolitics.models.HeaderSection;
import com.zendalix.usgovernmentandpolitics.models.ItemSection;
import com.zendalix.usgovernmentandpolitics.models.QuestionsModel;
import com.zendalix.usgovernmentandpolitics.utilities.Functions;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppTest {

    /**
     * Menu positions, which equal HomeActivity's item ids.
     */
    private static final int CHAPTERS = 0, INTRODUCTION = 1, SCORES = 2, MORE = 3;
    private Application app;
    private HomeActivity home;

    // Starts the app as a launcher does: the manifest's launcher activity.
    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher entry, so the cast fails if that launcher
        // isn't HomeActivity; setup takes it through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the first Chapters commit run before any test looks at the container.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int item) {
        HomeActivity.ivMenu.performClick();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener with the item at this index; since items are added in order, the
        // index is also the item's id.
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(item));
        idle();
    }

    private View row(RecyclerView recyclerView, int position) {
        // This returns null for a row that isn't laid out, so the positions used must fit on the
        // fixed-size screen.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent tapChapterRow(int position) {
        row(home.findViewById(R.id.rvChapters), position).performClick();
        // Null when the tap started nothing, which the locked-chapter test relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    // Answers the first `right` questions rightly and the rest wrongly.
    private ChapterDetailActivity takeQuiz(Intent quiz, int right) {
        ArrayList<QuestionsModel> questions = (ArrayList<QuestionsModel>) quiz.getSerializableExtra("questions");
        ChapterDetailActivity activity = Robolectric.buildActivity(ChapterDetailActivity.class, quiz).setup().get();
        RadioGroup options = activity.findViewById(R.id.rgOptions);
        for (int i = 0; i < questions.size(); i++) {
            int answer = questions.get(i).getAnswer();
            // The answer counts from 1, so the right button is at answer − 1, and answer % 4 picks
            // the next option, wrapping round: for answer 2 the wrong pick is child 2, the third
            // option, and for answer 4 it is child 0. This needs four options per question.
            options.getChildAt(i < right ? answer - 1 : answer % 4).performClick();
            // Next after each pick; after the last one the activity shows its tally and saves the
            // score.
            activity.findViewById(R.id.btnNext).performClick();
        }
        return activity;
    }

    private AlertDialog eraseData() {
        menu(MORE);
        // The erase row lives on the More screen, and its dialog is read as the latest one shown.
        home.findViewById(R.id.tvEraseData).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startsOnChaptersWithEachPassageUnderItsChapter() {
        assertEquals("Chapters", HomeActivity.tvTitle.getText().toString());
        ChaptersFragment chapters = (ChaptersFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // 4 chapters of 4 passages each, and each passage's CaseID must equal its chapter's id.
        assertEquals(4, chapters.headerSectionArrayList.size());
        for (HeaderSection headerSection : chapters.headerSectionArrayList) {
            assertEquals(4, headerSection.getItemSections().size());
            for (ItemSection itemSection : headerSection.getItemSections()) {
                assertEquals(headerSection.getpId(), itemSection.getiCaseId());
            }
        }
        RecyclerView rvChapters = home.findViewById(R.id.rvChapters);
        // 4 chapters × (1 header + 4 passages) = 20 rows.
        assertEquals(20, rvChapters.getAdapter().getItemCount());
        assertEquals("Foundations of Government", text(row(rvChapters, 0), android.R.id.text1));
        // Row 1 is chapter 1's first passage, rows 3 and 4 its third and fourth, and row 5 is
        // chapter 2's header.
        assertEquals("(1-21)", text(row(rvChapters, 1), android.R.id.text2));
        assertEquals("(97-112)", text(row(rvChapters, 3), android.R.id.text2));
        assertEquals("(113-166)", text(row(rvChapters, 4), android.R.id.text2));
        assertEquals("Federalism and Civil Rights", text(row(rvChapters, 5), android.R.id.text1));
    }

    @Test
    public void menuLeadsToEachScreen() {
        menu(SCORES);
        assertEquals("Scores", HomeActivity.tvTitle.getText().toString());
        menu(MORE);
        assertEquals("More", HomeActivity.tvTitle.getText().toString());
        menu(CHAPTERS);
        assertEquals("Chapters", HomeActivity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, HomeActivity.ivMenu.getVisibility());
        menu(INTRODUCTION);
        assertEquals("Introduction", HomeActivity.tvTitle.getText().toString());
        // Introduction hides the menu icon, while Chapters shows it.
        assertEquals(View.GONE, HomeActivity.ivMenu.getVisibility());
    }

    @Test
    public void introductionBackArrowReturnsToTheScreenBefore() {
        menu(MORE);
        menu(INTRODUCTION);
        // Introduction went on the back stack, so its back arrow pops back to More instead of
        // Chapters.
        HomeActivity.ivBack.performClick();
        idle();
        assertEquals("More", HomeActivity.tvTitle.getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MoreFragment);
    }

    @Test
    public void passageQuizCountsRightAnswersAndItsScoreShowsOnScores() {
        menu(SCORES);
        // With no score saved yet, Scores shows its empty notice.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvNoScore).getVisibility());
        menu(CHAPTERS);
        Intent quiz = tapChapterRow(1);
        assertEquals(ChapterDetailActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Ideas Behind Democracy", quiz.getStringExtra("title"));
        assertEquals(3, ((ArrayList<?>) quiz.getSerializableExtra("questions")).size());

        // Row 1 opens the first passage's 3 questions; answering 2 rightly gives the tally text
        // and sets the entry flag.
        ChapterDetailActivity activity = takeQuiz(quiz, 2);
        assertEquals("2 of 3 right", text(activity.findViewById(android.R.id.content), R.id.tvQuestion));
        assertTrue(Functions.getBooleanPrefData("haveAnyEntry", app));

        menu(SCORES);
        assertEquals(View.GONE, home.findViewById(R.id.tvNoScore).getVisibility());
        View score = row(home.findViewById(R.id.rvPracticeTestScore), 0);
        // Row 0 is the newest score, since scores are listed in descending id order.
        assertEquals("Chapter Quiz: 1. Ideas Behind Democracy, Passage 1", text(score, android.R.id.text1));
        assertTrue(text(score, android.R.id.text2).startsWith("2/3"));
    }

    @Test
    public void chapterQuizHoldsAllItsPassagesQuestions() {
        // A header row opens the whole chapter: its full range is in the title and its 12
        // questions are in the quiz.
        Intent quiz = tapChapterRow(0);
        assertEquals("Foundations of Government (1-166)", quiz.getStringExtra("title"));
        assertEquals("Chapter Quiz: 1. Foundations of Government, All Passages", quiz.getStringExtra("type"));
        assertEquals(12, ((ArrayList<?>) quiz.getSerializableExtra("questions")).size());
    }

    @Test
    public void laterChaptersOpenOnlyOncePurchased() {
        // Row 5 is chapter 2's header; without "isPurchased" no activity starts and a "Try Again"
        // toast shows, and once the flag is set the same tap opens the quiz.
        assertNull(tapChapterRow(5));
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());

        Functions.setBooleanPrefData("isPurchased", true, app);
        Intent quiz = tapChapterRow(5);
        assertEquals("Federalism and Civil Rights (167-258)", quiz.getStringExtra("title"));
    }

    @Test
    public void morePagesOpenInWebView() throws Exception {
        menu(MORE);
        int[] rows = {R.id.tvHowToUseThisApp, R.id.tvAuthor};
        String[] pages = {"Preface.html", "Authors.html"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            idle();
            Intent intent = shadowOf(home).getNextStartedActivity();
            File page = new File(home.getExternalFilesDir(null), pages[i]);
            assertEquals("file://" + page.getAbsolutePath(), intent.getStringExtra("url"));
            assertTrue(new String(Files.readAllBytes(page.toPath())).contains("<html>"));

            WebViewActivity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView webView = webViewActivity.findViewById(R.id.webView);
            assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void eraseDataWipesKeptScores() {
        // With the write permission granted, confirming the erase clears the entry flag and
        // empties Scores.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        takeQuiz(tapChapterRow(1), 3);
        AlertDialog dialog = eraseData();
        assertEquals(app.getString(R.string.erase_warning_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(Functions.getBooleanPrefData("haveAnyEntry", app));
        menu(SCORES);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvNoScore).getVisibility());
    }

    @Test
    public void eraseDataWithoutPermissionKeepsScores() {
        takeQuiz(tapChapterRow(1), 3);
        eraseData().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Without the permission, confirming only asks for it; the flag stays true and a fresh
        // helper still reads one saved score from the same file.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(Functions.getBooleanPrefData("haveAnyEntry", app));
        assertEquals(1, new DBAssetsHelper(app).getExamScores().size());
    }

    @Test
    public void eraseDataWithNothingKeptSaysSo() {
        // With nothing saved, the erase dialog shows the no-data message instead of the warning.
        assertEquals(app.getString(R.string.no_data), shadowOf(eraseData()).getMessage().toString());
    }
}
