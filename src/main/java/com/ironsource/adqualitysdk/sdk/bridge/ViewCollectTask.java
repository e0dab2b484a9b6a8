/*
 * Refills the scanner's shared view list. It clears the list, collects matching views under the
 * given view, and appends the view itself if it matches. It then hands a copy to the scanner,
 * through a posted ViewNotifyTask when a config flag is set, otherwise directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class ViewCollectTask extends BaseTask {

    private Activity activity;
    private View view;

    final ViewScanner owner;

    ViewCollectTask(ViewScanner owner, Activity activity, View view) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void runTask() {

        // The list is reused across runs, so without the clear earlier results would pile up.
        ViewScanner.access$28800(owner).clear();
        ViewScanner.access$29600(activity, view, ViewScanner.access$30200(owner), ViewScanner.Config.access$30800(ViewScanner.access$28700(owner)), ViewScanner.Config.access$31000(ViewScanner.access$28700(owner)), ViewScanner.access$28800(owner));

        // The root is checked after its descendants, so when it matches it ends up last in the
        // list.
        if (ViewFinder.matches(view, ViewScanner.access$30200(owner), null, ViewScanner.Config.access$31000(ViewScanner.access$28700(owner)))) {
            ViewScanner.access$28800(owner).add(view);
        }

        // The copy means a later run's clear cannot change the list already handed over, including
        // one waiting in a posted task.
        ArrayList list = new ArrayList<>(ViewScanner.access$28800(owner));

        if (ViewScanner.Config.access$30600(ViewScanner.access$28700(owner))) {
            TaskRunner.post(new ViewNotifyTask(this, list));
            return;
        }

        ViewScanner.access$29700(owner, list);
    }

}
