/*
 * Backup definition whose helper copies the shared preferences files listed in prefGroups;
 * toString names those files.
 */
package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import java.util.Arrays;

/**
 * Backs up the named shared preferences files.
 */
public class SharedPreferencesBackupObject extends BackupObject {

    /**
     * Never assigned in this class; it is handed to SharedPreferencesBackupHelper unchanged as the
     * preference file names.
     */
    private String[] prefGroups;

    @Override
    public BackupHelper createBackupHelper(Context context) {
        return new SharedPreferencesBackupHelper(context, prefGroups);
    }

    @Override
    public String toString() {
        return "SharedPreferencesBackupObject" + Arrays.toString(prefGroups);
    }
}
