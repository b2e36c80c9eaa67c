// Stand-in for a norvator Go blocked event (Robolectric shadow of BlockedEvent's native accessors): the
// Go struct is one JSON object with the seven fields.
package norvator;

import go.Seq;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(BlockedEvent.class)
public class ShadowBlockedEvent {
    @RealObject BlockedEvent real;

    JSONObject go() {
        return (JSONObject) Seq.goValue(real.incRefnum());
    }

    JSONObject put(String field, Object value) {
        try {
            return go().put(field, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected static int __New() {
        return Seq.newGoValue(new JSONObject());
    }

    @Implementation
    protected String getHost() {
        return go().optString("Host", null);
    }

    @Implementation
    protected void setHost(String v) {
        put("Host", v);
    }

    @Implementation
    protected String getRule() {
        return go().optString("Rule", null);
    }

    @Implementation
    protected void setRule(String v) {
        put("Rule", v);
    }

    @Implementation
    protected long getPort() {
        return go().optLong("Port");
    }

    @Implementation
    protected void setPort(long v) {
        put("Port", v);
    }

    @Implementation
    protected String getNetwork() {
        return go().optString("Network", null);
    }

    @Implementation
    protected void setNetwork(String v) {
        put("Network", v);
    }

    @Implementation
    protected boolean getPage() {
        return go().optBoolean("Page");
    }

    @Implementation
    protected void setPage(boolean v) {
        put("Page", v);
    }

    @Implementation
    protected long getCount() {
        return go().optLong("Count");
    }

    @Implementation
    protected void setCount(long v) {
        put("Count", v);
    }

    @Implementation
    protected String getSource() {
        return go().optString("Source", null);
    }

    @Implementation
    protected void setSource(String v) {
        put("Source", v);
    }
}
