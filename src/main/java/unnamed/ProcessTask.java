/*
 * Holds one process record (name, type, start and end time, level) as a deferred Function1 call.
 * apply passes all five values to the static method c of class b in the analytics process package
 * and returns its result.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class ProcessTask implements Function1 {
    public final long endTime;
    public final int level;
    public final String name;
    public final long startTime;
    public final int type;

    public ProcessTask(String name, int type, long startTime, long endTime, int level) {
        this.name = name;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        return com.hihonor.hianalytics.process.b.c(this.name, this.type, this.startTime, this.endTime, this.level);
    }
}
