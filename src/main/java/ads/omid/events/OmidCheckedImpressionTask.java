/*
 * Compares a JSON payload with the state in the state holder and, only when they differ, records
 * the payload as the new state. It then passes the payload's string form, with the timestamp, to
 * each registered session whose id is in the task's id set. Comparison and storing happen in
 * doInBackground, and publishing happens in onPostExecute.
 */
package ads.omid.events;

import android.text.TextUtils;

import ads.omid.registry.OmidAdSessionRegistry;
import ads.omid.util.JsonUtil;

import com.iab.omid.library.outfit7.adsession.a_2;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Skips the payload when it matches the current state; otherwise stores it and publishes it to the sessions.
 */
public class OmidCheckedImpressionTask extends OmidBaseTask {

    public OmidCheckedImpressionTask(OmidTask.StateHolder task, HashSet<String> sessionsIds, JSONObject payload,
                            long timeStampNs) {
        super(task, sessionsIds, payload, timeStampNs);
    }

    @Override
    protected String doInBackground(Object... unused) {
        if (JsonUtil.isSame(jsonObject,
                stateHolder.getState())) {
            return null;
        }

        // Stored before returning, so a later task on the same holder with an equal payload
        // returns null and publishes nothing.
        stateHolder.setState(jsonObject);

        return jsonObject.toString();
    }

    @Override
    protected void onPostExecute(String finalPayload) {
        // Null and empty are both skipped; null is what doInBackground returns for an unchanged
        // payload.
        if (!TextUtils.isEmpty(finalPayload)) {
            this.publishCheckedToSessions(finalPayload);
        }
        super.onPostExecute(finalPayload);
    }

    private void publishCheckedToSessions(String processedJsonString) {
        OmidAdSessionRegistry registry = OmidAdSessionRegistry.getInstance();
        if (registry != null) {
            for (a_2 session : registry.getSessions()) {
                if (sessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().b(processedJsonString, timeStampNs);
                }
            }
        }
    }
}
