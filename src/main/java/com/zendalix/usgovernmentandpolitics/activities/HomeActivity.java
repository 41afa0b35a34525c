/*
 * Hosts the main screens as fragments swapped into R.id.container, chosen from a popup menu on
 * ivMenu. onCreate binds the toolbar views, copies two HTML pages out of the assets, and shows
 * Chapters on a fresh start. showMenu builds the menu and passes the chosen fragment to
 * showFragment. The toolbar views sit in public static fields, which the tests read through the
 * class; the title they check changes with each screen.
 */
package com.zendalix.usgovernmentandpolitics.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zendalix.usgovernmentandpolitics.R;
import com.zendalix.usgovernmentandpolitics.fragments.ChaptersFragment;
import com.zendalix.usgovernmentandpolitics.fragments.IntroductionFragment;
import com.zendalix.usgovernmentandpolitics.fragments.MoreFragment;
import com.zendalix.usgovernmentandpolitics.fragments.PracticeTestScoresFragment;
import com.zendalix.usgovernmentandpolitics.utilities.Functions;

import java.io.File;

public class HomeActivity extends FragmentActivity {

    /**
     * Being static, these fields are overwritten by each new HomeActivity and so refer to the
     * views of the one created last.
     */
    public static TextView tvTitle;
    public static ImageView ivStopWatch, ivInfo, ivBack, ivEye, ivMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tvTitle = findViewById(R.id.tvTitle);
        ivStopWatch = findViewById(R.id.ivStopWatch);
        ivInfo = findViewById(R.id.ivInfo);
        ivBack = findViewById(R.id.ivBack);
        ivEye = findViewById(R.id.ivEye);
        ivMenu = findViewById(R.id.ivMenu);
        // The More screen opens these pages from the app's external files folder.
        for (String page : new String[]{"Preface.html", "Authors.html"}) {
            // The copy runs on every create and overwrites earlier copies; copyAsset only logs a
            // failed copy, so startup goes on.
            Functions.copyAsset(this, page, new File(getExternalFilesDir(null), page));
        }
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        // On re-creation the fragment manager restores the previous screen, and adding Chapters
        // here would replace it.
        if (savedInstanceState == null) {
            showFragment(new ChaptersFragment(), false);
        }
    }

    private void showMenu() {
        PopupMenu popupMenu = new PopupMenu(this, ivMenu);
        int[] titles = {R.string.chapters, R.string.introduction, R.string.scores, R.string.more};
        for (int i = 0; i < titles.length; i++) {
            // Each item's id equals its index in titles, which is what the listener uses to index
            // the fragments array, so both arrays must keep the same order.
            popupMenu.getMenu().add(0, i, i, titles[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Fresh instances on each click; ids 0 to 3 give Chapters, Introduction, Scores
                // and More.
                Fragment[] fragments = {new ChaptersFragment(), new IntroductionFragment(), new PracticeTestScoresFragment(), new MoreFragment()};
                // Introduction goes on the back stack: its back arrow returns to the screen before.
                showFragment(fragments[item.getItemId()], item.getItemId() == 1);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * replace drops the current fragment; only with addToBackStack can it come back by popping the
     * stack.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit runs later on the main looper, which is why the tests idle it before checking.
        transaction.commit();
    }
}
