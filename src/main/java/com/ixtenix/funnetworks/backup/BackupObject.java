package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupHelper;
import android.content.Context;

/**
 * One backup definition from assets/backup/*_backup.json: the key of its helper and how the helper
 * is made. The JSON names the concrete class (see TalkingBackupAgent).
 */
public abstract class BackupObject {

    /**
     * Has no setter here; it is filled in when the object is read from the JSON.
     */
    protected String key;

    public String getKey() {
        return key;
    }

    /**
     * Subclasses build the helper from their own fields.
     */
    public abstract BackupHelper createBackupHelper(Context context);
}
