/*
 * Publishes a JSON payload's string form, with the timestamp, to each registered session whose id
 * is in the task's id set, through the state publisher's a method. Unlike the checked variant it
 * neither compares with nor updates the held state, so equal payloads are sent every time.
 */
package ads.omid.events;

import ads.omid.registry.OmidAdSessionRegistry;

import com.iab.omid.library.outfit7.adsession.a_2;

import java.util.HashSet;

import org.json.JSONObject;

public class OmidImpressionTask extends OmidBaseTask {

    public OmidImpressionTask(OmidTask.StateHolder task, HashSet<String> sessionsIds, JSONObject payload, long timeStampNs) {
        super(task, sessionsIds, payload, timeStampNs);
    }

    @Override
    protected String doInBackground(Object... params) {
        return jsonObject.toString();
    }

    @Override
    protected void onPostExecute(String finalPayload) {
        publishToSessions(finalPayload);
        super.onPostExecute(finalPayload);
    }

    private void publishToSessions(String processedJsonString) {
        OmidAdSessionRegistry registry = OmidAdSessionRegistry.getInstance();
        // Without a registry instance, nothing is published.
        if (registry != null) {
            for (a_2 session : registry.getSessions()) {
                if (sessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().a(processedJsonString, timeStampNs);
                }
            }
        }
    }
}
