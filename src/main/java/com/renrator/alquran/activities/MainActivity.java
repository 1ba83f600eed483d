/*
 * The activity publishes its preferences, Session and fragment manager through static fields for
 * other classes to read. Each bottom-navigation pick goes to showFragment, which drops the back
 * stack and puts a new fragment instance in the container. Every new MainActivity overwrites the
 * fields, so they refer to the latest one.
 */
package com.renrator.alquran.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrator.alquran.R;
import com.renrator.alquran.fragments.AboutFragment;
import com.renrator.alquran.fragments.AudioFragment;
import com.renrator.alquran.fragments.QuranMainFragment;
import com.renrator.alquran.fragments.SurahFragment;
import com.renrator.alquran.utils.Config;
import com.renrator.alquran.utils.Session;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the four screens under the action bar, switched by the bottom navigation. The static
 * fields are set before super.onCreate, so fragments restored there can already read them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Other classes read these without holding the activity. After a recreation they point at the
     * new instance's objects.
     */
    public static FragmentManager fragmentManager;
    public static Session session;
    public static SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences(Config.PREFRENCE, MODE_PRIVATE);
        session = new Session(this);
        fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Any id not matched, navigation_surah among them, opens SurahFragment. Returning true
        // shows the item as selected.
        navView.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navigation_quran) {
                showFragment(new QuranMainFragment());
            } else if (item.getItemId() == R.id.navigation_audio) {
                showFragment(new AudioFragment());
            } else if (item.getItemId() == R.id.navigation_about) {
                showFragment(new AboutFragment());
            } else {
                showFragment(new SurahFragment());
            }
            return true;
        });
        // After a recreation the fragment manager restores the previous fragment itself, so adding
        // one here would put a second fragment in the container.
        if (savedInstanceState == null) {
            showFragment(new SurahFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // A screen picked from the navigation starts over, without the previous screen's back stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commit only queues the transaction, so the new fragment's views exist once the main
        // looper has run it.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
