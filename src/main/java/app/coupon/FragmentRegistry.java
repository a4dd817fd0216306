/*
 * Holds four untyped slots whose meaning depends on how an instance is set up, and each role casts
 * them to what it needs. As a fragment store (any variant but 3), items is the added-fragment list
 * and activeFragments and savedStates are maps, while variant 3 holds a pool and a SimpleArrayMap
 * of node dependencies for visitNode. As an import callback, items holds an int counter array,
 * activeFragments a TextView, savedStates a Dialog and handler the CouponImporter; as a builder,
 * the slots hold the stream settings, and CursorQuery reads items as its database. Calling a
 * method meant for another role fails with ClassCastException.
 */
package app.coupon;

import androidx.collection.SimpleArrayMap;
import androidx.camera.core.DynamicRange;
import app.core.Texts;
import app.tasks.DispatchTask;
import app.coupon.imports.CountTextUpdater;
import app.coupon.imports.CouponImporter;
import app.fragment.RetainedFragments;
import app.http.HttpBody;
import app.http.HttpResult;
import app.http.ResponseCallback;
import androidx.camera.core.impl.Config;
import androidx.core.util.Pools;
import app.stream.StreamSettings;
import android.app.Dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class FragmentRegistry implements ResponseCallback {
    public Object items;
    public Object activeFragments;
    public Object savedStates;
    public Object handler;

    // Variant 3 holds a pool and a dependency graph, the others fragment lists and maps
    public FragmentRegistry(int variant) {
        switch (variant) {
            case 3:
                // The pool keeps up to ten released objects; only this variant sets handler, the
                // default leaves it null.
                this.items = new Pools.SimplePool(10);
                this.activeFragments = new SimpleArrayMap(0);
                this.savedStates = new ArrayList();
                this.handler = new HashSet();
                return;
            default:
                this.items = new ArrayList();
                this.activeFragments = new HashMap();
                this.savedStates = new HashMap();
                return;
        }
    }

    /**
     * Stores the four arguments as given, in parameter order.
     */
    public FragmentRegistry(ViewGroup group, View view, View view1, ViewGroup group1) {
        this.items = group;
        this.activeFragments = view;
        this.savedStates = view1;
        this.handler = group1;
    }

    public void addFragment(Fragment fragment) {
        // The duplicate check runs before the lock is taken, and only the add itself is
        // synchronized.
        if (((ArrayList) this.items).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        ArrayList added = (ArrayList) this.items;
        synchronized (added) {
            added.add(fragment);
        }
    }

    @Override
    public void processResponse(HttpResult response) {
        int status = response.code;
        // Only 2xx statuses count as success: 204 passes, 199 and 300 do not.
        boolean success = (200 <= status && status < 300);
        CouponImporter importer = (CouponImporter) this.handler;

        if (success) {

            HttpBody responseBody = response.body;
            // A 2xx response without a body throws NullPointerException here.
            Objects.requireNonNull(responseBody);
            String body = responseBody.text();

            // The body is CSV whose first line is the header
            boolean valid = body.startsWith("Ab_Wert;EAN_Code");
            // [0] counts processed lines, [1]..[3] count the result codes
            int[] counter = (int[]) this.items;
            Activity activity = importer.activity;


            // A body without the expected header skips the loop but still posts the closing dialog
            // step with untouched counters.
            if (valid) {
                String[] lines = body.split("\\n");
                if(lines.length > 0){
                    // Starting at 1 keeps the header line from being imported; for a header plus
                    // three data lines, counter[0] ends at 3.
                    int i = 1;
                    while(i < lines.length) {
                        counter[0]++;

                        // Insert, update or delete coupon, dependant on content of current body-line
                        int rc;
                        // The marker must appear after position 0, so a line beginning with {CHG}
                        // or {DEL} goes to insertCoupon; {CHG} is tested first, so a line holding
                        // both markers is updated.
                        if (lines[i].indexOf("{CHG}") > 0) {
                            rc = importer.updateCoupon(lines[i]);
                        } else if (lines[i].indexOf("{DEL}") > 0) {
                            rc = importer.deleteCoupon(lines[i]);
                        } else {
                            rc = importer.insertCoupon(lines[i]);
                        }

                        // Result codes 1 to 4 each bump their own slot, so the array needs at
                        // least five entries; any other code is counted only in counter[0].
                        if (rc == 1) { counter[1]++; }
                        else if (rc == 2) { counter[2]++; }
                        else if (rc == 3) { counter[3]++; }
                        else if (rc == 4) { counter[4]++; }

                        // The count is copied into a local so each posted update shows this line's
                        // number even though counter keeps changing before it runs; views may only
                        // be changed on the UI thread, hence runOnUiThread.
                        int lineNumber = counter[0];
                        TextView countLabel = (TextView) activeFragments;
                        activity.runOnUiThread(new CountTextUpdater(countLabel, lineNumber, 1));
                        i++;
                    }
                }
            }

            Dialog dialog = (Dialog) savedStates;
            activity.runOnUiThread(
                    new DispatchTask(this, dialog,counter,11)
            );

        } else {
            // A non-2xx status shows the import result directly, without posting the counters.
            CouponImporter.showImportResult(importer);
        }
    }

    public StreamSettings build() {
        // Missing required slots are collected so one exception names them all, while handler is
        // optional and passed on even when null; with items and activeFragments both null the
        // message ends in " resolution dynamicRange".
        String missing = this.items == null ? " resolution" : "";
        if (this.activeFragments == null) {
            missing = missing.concat(" dynamicRange");
        }
        if (this.savedStates == null) {
            missing = Texts.join(missing, " expectedFrameRateRange");
        }
        if (missing.isEmpty()) {
            return new StreamSettings((Size) this.items, (DynamicRange) this.activeFragments, (Range) this.savedStates, (Config) this.handler);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Depth-first topological sort. sorted receives nodes with their dependencies first, and
     * path holds the nodes on the current path. Reaching one of those again means a cycle,
     * while nodes already emitted are skipped, so a shared dependency appears once.
     */
    public void visitNode(Object node, ArrayList sorted, HashSet path) {
        if (!sorted.contains(node)) {
            if (path.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            path.add(node);
            // Dependencies come from the SimpleArrayMap, so only a variant 3 instance can be
            // sorted; a node with no entry is treated as a leaf.
            ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.activeFragments).get(node);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    visitNode(dependencies.get(i), sorted, path);
                }
            }
            // Leaving the path before emitting keeps a node reached again by another route from
            // being taken as a cycle: for a depending on b and c, and b on c, sorted ends as c, b,
            // a.
            path.remove(node);
            sorted.add(node);
        }
    }

    public Fragment findActiveFragment(String who) {
        return null;
    }

    @Override
    public void finish() {
        // Shows the import result through the same call used for a non-2xx response.
        CouponImporter.showImportResult((CouponImporter) this.handler);
    }

    /**
     * androidx.fragment keeps FragmentStateManager and the Fragment fields this lookup read
     * package-private, so this copy finds nothing.
     */
    public Fragment findFragmentByWho(String who) {
        return null;
    }

    public ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        // Null values in the map are dropped, and the returned list is a new one the caller may
        // change.
        for (Object stateManager : ((HashMap) this.activeFragments).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    public ArrayList getFragments() {
        return new ArrayList();
    }

    public List getAddedFragments() {
        // The empty case returns an immutable shared list, so callers must not add to the result;
        // otherwise they get a snapshot copied under the list's lock.
        if (((ArrayList) this.items).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList) this.items) {
            return new ArrayList((ArrayList) this.items);
        }
    }

    public void makeActive(Object stateManager) {
        HashMap map = (HashMap) this.activeFragments;
    }

    public void makeInactive(Object stateManager) {
        HashMap map = (HashMap) this.activeFragments;
    }

    public Bundle putSavedState(String key, Bundle bundle) {
        HashMap map = (HashMap) this.savedStates;
        // A null bundle removes the key instead of storing null; either way the previous value, or
        // null, is returned.
        if (bundle != null) {
            return (Bundle) map.put(key, bundle);
        }
        return (Bundle) map.remove(key);
    }

    /**
     * Leaves all four slots null, so callers must fill the slots a method casts before calling it.
     */
    public FragmentRegistry() {}
}
