/*
 * Collects string parameters in a map and serializes them into one flat JSON object string; each
 * setter returns this so calls can be chained.
 */
package unnamed;

import com.oplus.instant.router.Instant;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstantBuilder extends Instant.FromBuilder {

    /**
     * Keys are unique, so setting the same name twice keeps only the last value; HashMap gives the
     * JSON fields no fixed order.
     */
    public HashMap<String, String> params = new HashMap();

    public String build() {
        JSONObject json = new JSONObject();
        try {
            Iterator iterator = this.params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                json.put(key, this.params.get(key));
            }
        } catch (JSONException e) {
            XmlParsingUtil.logThrowable("FromBuilderImpl", e);
        }
        return json.toString();
    }

    public Instant.FromBuilder set(String paramName, String paramValue) {
        this.params.put(paramName, paramValue);
        return this;
    }

    public Instant.FromBuilder setScene(String scene) {
        this.params.put("m", scene);
        return this;
    }

    public Instant.FromBuilder setTraceId(String traceId) {
        this.params.put("t", traceId);
        return this;
    }

}
