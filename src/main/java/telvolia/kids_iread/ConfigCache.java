/*
 * Value object holding four strings. Equality compares all four fields as text, with null equal to
 * null, and hashCode follows the same fields.
 */
package telvolia.kids_iread;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;

public class ConfigCache extends SuperBean{

    private String t;
    private String k;
    private String value;
    private String key;

    public ConfigCache(){}

    public ConfigCache(String t, String k, String value, String key) {
        this.t = t;
        this.k = k;
        this.value = value;
        this.key = key;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int hashCode() {
        // Sums the field hashes. t is skipped when it is empty, k is also skipped when t and k are
        // both empty, and value and key always count. For example, t="" and k="x" give the sum of
        // the k, value and key hashes. Equal objects have equal t and k, so they take the same
        // branch and get the same sum.
        int ret = 0;
        if (TextUtils.isEmpty(t)) {
            if (TextUtils.isEmpty(k)) {
                ret += value.hashCode() + key.hashCode();
            } else {
                ret += k.hashCode() + value.hashCode() + key.hashCode();
            }
        } else {
            ret += t.hashCode() + k.hashCode() + value.hashCode() + key.hashCode();
        }

        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConfigCache && TextUtils.equals(t, ((ConfigCache) obj).t)
                && TextUtils.equals(k, ((ConfigCache) obj).k)
                && TextUtils.equals(value, ((ConfigCache) obj).value)
                && TextUtils.equals(key, ((ConfigCache) obj).key);
    }

    @Override
    public String toString() {
        return "ConfigCache{" +
                "t='" + t + '\'' +
                ", k='" + k + '\'' +
                ", value='" + value + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
