package net.valletec.noisemeter;

import a.a.a.n;
import a.q.c.d_2;
import a.q.g;
import a.q.i;
import a.q.k;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import app.calibrate.Ids;

import b.c.b.a.g.a.D;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Passes the ads string to D before the layout is set. It then sets the toolbar and links the nav
 * controller to the action bar.
 */
public final class MainActivity extends n {

    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String s = getString(net.valletec.noisemeter.R.string.ads);
        D.a().a(this, s, null, null);
        setContentView(net.valletec.noisemeter.R.layout.activity_main);
        a((Toolbar) findCachedView(Ids.toolbar));
        NavHostFragment mainFragment = (NavHostFragment) d()
                .a(net.valletec.noisemeter.R.id.fragment);
        // Without a fragment under R.id.fragment, the toolbar is still set, but no navigation
        // listener is added.
        if (mainFragment == null) {
            return;
        }

        g navController = mainFragment.ha();

        d.a.b.c_2.a(navController, "host.navController");

        i graph = navController.d;
        if (graph == null) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        // The graph's innermost start destination is the only top-level destination
        Set<Integer> topLevelDestinations = new HashSet<Integer>();
        // Follows each nested k graph through its start id k until it reaches a non-k destination.
        // Only that final destination's d becomes top-level, not the ids of the graphs wrapping
        // it.
        i startDestination = graph;
        while (startDestination instanceof k) {
            k parent = (k) startDestination;
            startDestination = parent.e(parent.k);
        }
        topLevelDestinations.add(startDestination.d);
        d_2 configuration = new d_2(topLevelDestinations, null, null, null);
        a.q.c.a_2 listner = new a.q.c.b_2(this, configuration);
        // Lets the action bar listener see the current destination right away
        if (!navController.h.isEmpty()) {
            // The listener is called once with the last back-stack entry before it is added. An
            // empty back stack skips this call.
            a.q.d_2 entry = navController.h.peekLast();
            listner.a(navController, entry.a, entry.b);
        }
        navController.k.add(listner);
    }

    /**
     * Same caching as in Fragment_Sound, so a null view is looked up again on every call.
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
