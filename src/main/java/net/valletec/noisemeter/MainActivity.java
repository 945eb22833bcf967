/*
 * Hosts the navigation fragment and makes the toolbar the action bar, driven by its nav
 * controller, with views found through a lazily built id cache.
 */
package net.valletec.noisemeter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import app.calibrate.Ids;
import app.support.NullChecks;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Passes the ads string to MobileAds before the layout is set. It then sets the toolbar and links the nav
 * controller to the action bar.
 */
public final class MainActivity extends AppCompatActivity {

    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String s = getString(net.valletec.noisemeter.R.string.ads);
        MobileAds.initialize(this, s);
        setContentView(net.valletec.noisemeter.R.layout.activity_main);
        setSupportActionBar((Toolbar) findCachedView(Ids.toolbar));
        NavHostFragment mainFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(net.valletec.noisemeter.R.id.fragment);
        // Without the nav host fragment, the action bar is left unlinked to navigation.
        if (mainFragment == null) {
            return;
        }

        NavController navController = mainFragment.getNavController();

        NullChecks.checkNotNull(navController, "host.navController");

        NavDestination graph = navController.getGraph();
        if (graph == null) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        // The graph's innermost start destination is the only top-level destination
        Set<Integer> topLevelDestinations = new HashSet<Integer>();
        // Follows nested graphs to the innermost start destination. For a graph whose start is
        // itself a graph, the loop takes that graph's start until it reaches a non-graph
        // destination, and only that id shows no Up button.
        NavDestination startDestination = graph;
        while (startDestination instanceof NavGraph) {
            NavGraph parent = (NavGraph) startDestination;
            startDestination = parent.findNode(parent.getStartDestination());
        }
        topLevelDestinations.add(startDestination.getId());
        AppBarConfiguration configuration = new AppBarConfiguration.Builder(topLevelDestinations).build();
        // Lets the action bar listener see the current destination right away
        NavigationUI.setupActionBarWithNavController(this, navController, configuration);
    }

    /**
     * Looks views up by id and stores each result, with a stored null treated as a miss. This
     * cache is never cleared, unlike the fragment's cache.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
