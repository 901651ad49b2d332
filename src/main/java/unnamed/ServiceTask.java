/*
 * Deferred Function1 call into the analytics library that chooses one of two static methods by the
 * constructor used. The (name, value, level) constructor sets mode 0, and apply then calls
 * b3.k(name, value, level). The (name, level, value) constructor sets mode 1, and apply then calls
 * w2.m(name, level, value).
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class ServiceTask implements Function1 {
    public final int level;
    public final String name;
    public final String value;
    public final int mode;

    public ServiceTask(String name, String value, int level) {
        this.mode = 0;
        this.name = name;
        this.value = value;
        this.level = level;
    }

    public ServiceTask(String name, int level, String value) {
        this.mode = 1;
        this.name = name;
        this.level = level;
        this.value = value;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Only 0 and 1 are ever set; any mode other than 0 takes the second method.
        switch (this.mode) {
            case 0:
                return com.hihonor.hianalytics.hnha.b3.k(this.name, this.value, this.level);
            default:
                return com.hihonor.hianalytics.hnha.w2.m(this.name, this.level, this.value);
        }
    }
}
