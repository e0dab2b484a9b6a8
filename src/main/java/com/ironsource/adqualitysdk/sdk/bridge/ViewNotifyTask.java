/*
 * Carries a snapshot list and its collect task; when run, it passes the list to the scanner that
 * owns that collect task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ViewNotifyTask extends BaseTask {

    private List list;
    private ViewCollectTask task;

    ViewNotifyTask(ViewCollectTask task, List list) {
        super();
        this.task = task;
        this.list = list;
    }

    @Override
    public final void runTask() {
        ViewScanner.access$29700(task.owner, list);
    }

}
