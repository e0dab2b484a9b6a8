/*
 * Android backup agent whose helpers are defined by JSON assets. In onCreate, every file under the
 * "backup" asset folder that ends in "_backup.json" is deserialized by Jackson into a
 * BackupObject. Each object's key and the helper it creates are registered with BackupAgentHelper,
 * whose onBackup and onRestore then hand data to those helpers. Code that changes backed-up data
 * calls dataChanged to ask BackupManager to schedule a backup.
 */
package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.ixtenix.funnetworks.util.Logger;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.InjectableValues;
import org.codehaus.jackson.map.ObjectMapper;

public class TalkingBackupAgent extends BackupAgentHelper {

    private static final String TAG = TalkingBackupAgent.class.getSimpleName();

    private static final String BACKUP_ROOT_FOLDER = "backup";
    private static final String BACKUP_FILE_ENDING = "_backup.json";

    /**
     * One static mapper, shared by all instances. It reads fields of any visibility, and its
     * default typing for non-final types means the JSON carries type information that picks the
     * class to build.
     */
    private static ObjectMapper mapper = new ObjectMapper().setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY)
            .enableDefaultTyping(ObjectMapper.DefaultTyping.NON_FINAL);

    public static void dataChanged(Context context) {
        BackupManager backupManager = new BackupManager(context);
        backupManager.dataChanged();
    }

    @Override
    public void onCreate() {
        Logger.verbose(TAG, "Initializing backup helpers");
        List<BackupObject> backupObjects = getBackupObjectList();
        for (BackupObject backupObject : backupObjects) {
            String key = backupObject.getKey();
            Logger.verbose(TAG, "Adding helper '%s' for '%s'", key, backupObject);
            addHelper(key, backupObject.createBackupHelper(getApplicationContext()));
        }
    }

    /**
     * Public pass-through to BackupAgentHelper's restore, which onRestore calls after logging.
     */
    public void superOnRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        super.onRestore(data, appVersionCode, newState);
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        Logger.debug(TAG, "Restoring...");
        superOnRestore(data, appVersionCode, newState);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        Logger.debug(TAG, "Backing up...");
        super.onBackup(oldState, data, newState);
    }

    /**
     * @return List of backups to perform.
     */
    public List<BackupObject> getBackupObjectList() {
        // The application Context is registered as an injectable value so that deserialized
        // objects can receive it. This changes the shared static mapper on every call.
        InjectableValues.Std inj = new InjectableValues.Std();
        inj.addValue(Context.class, this.getApplicationContext());
        mapper.setInjectableValues(inj);

        List<BackupObject> list = new LinkedList<BackupObject>();
        try {
            AssetManager assetManager = this.getApplicationContext().getAssets();
            if (assetManager != null) {
                String backupFiles[] = assetManager.list(BACKUP_ROOT_FOLDER);
                if (backupFiles != null) {
                    for (String fileName : backupFiles) {
                        // Files without the "_backup.json" suffix are ignored. A file that fails
                        // to parse is logged and skipped while the others still load. A failure
                        // while listing the folder is caught below and returns whatever list was
                        // built so far, possibly empty.
                        if (fileName.endsWith(BACKUP_FILE_ENDING)) {
                            try {
                                list.add(mapper.readValue(getApplicationContext().getAssets().open(BACKUP_ROOT_FOLDER + "/" + fileName), BackupObject.class));
                            } catch (IOException e) {
                                Logger.error(TAG, "Unable to get stored backup objects from file '%s'", fileName, e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Unable to get backup json file definitions in asset folder '%s'", BACKUP_ROOT_FOLDER, e);
        }

        return list;
    }

}
