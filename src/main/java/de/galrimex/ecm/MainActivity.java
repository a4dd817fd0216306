/*
 * Either shows onboarding or sets up drawer navigation, with the action bar tied to the
 * NavController. On the main path it also makes sure a lasting user UUID exists in the default
 * shared preferences and starts the start-up network work. viewModel, appBarConfiguration and
 * navController are set only on that path, so after onboarding they stay null.
 */
package de.galrimex.ecm;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;

import app.coupon2.DispatchRunnable;
import app.tasks.TaskRunner;
import app.ui.listeners.MainActivityAction;

import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.onboarding.OnboardingPagerAdapter;

import java.util.UUID;

/**
 * The single activity. On a first start (de.galrimex.ecm.PREF_KEY_FIRST_START6 unset) it shows the
 * onboarding pages in R.id.view_pager; their last page sets the flag and starts MainActivity anew.
 * Otherwise it hosts the navigation graph in R.id.nav_host_fragment_activity_main and starts the
 * rating upload (TaskRunner 28), the ratings download (DispatchRunnable 13) and the partner sync
 * (TaskRunner default case) in the background, under the user's UUID, made on the first start.
 */
public class MainActivity extends AppCompatActivity {

    public MainViewModel viewModel;
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a fresh install or cleared data always shows onboarding.
        // The early return skips the view model, navigation and sync setup.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("de.galrimex.ecm.PREF_KEY_FIRST_START6", false)) {
            setContentView(R.layout.activity_onboarding);
            ViewPager2 viewPager = findViewById(R.id.view_pager);
            viewPager.setAdapter(new OnboardingPagerAdapter(this, viewPager));
            return;
        }
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = navHostFragment.getNavController();
        // These destinations are top level, so the action bar shows the drawer icon on them
        // instead of an Up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_coupon1, R.id.nav_coupons, R.id.nav_cards,
                R.id.nav_shops, R.id.nav_statistics, R.id.nav_community, R.id.nav_imexport, R.id.nav_settings, R.id.nav_donate)
                .setOpenableLayout(drawerLayout)
                .build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // A drawer, not tabs: an entry pops back to the start screen without keeping the screens above it, so "Start"
        // shows the start screen (with saved stacks it would restore the screen it was chosen from).
        NavigationUI.setupWithNavController(navigationView, navController, false);

        // The UUID is created once and stored with apply, so later starts reuse it. It exists
        // before DispatchRunnable receives it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String uuid = prefs.getString("de.galrimex.ecm.userUUID", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("de.galrimex.ecm.userUUID", uuid).apply();
        }
        // The ratings download runs on a plain thread of its own, not tied to the activity's
        // lifecycle.
        new Thread(new DispatchRunnable(uuid, 13, viewModel)).start();

        MainActivityAction action = new MainActivityAction(this);
        // Kind 28 starts the rating upload on its own thread; the partner sync reads the database
        // on the calling thread, so it gets one here.
        new TaskRunner(28, action).run();
        new Thread(new TaskRunner(29, action)).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navController is null after onboarding, so this falls through to the default Up
        // handling.
        return (navController != null && NavigationUI.navigateUp(navController, appBarConfiguration))
                || super.onSupportNavigateUp();
    }
}
