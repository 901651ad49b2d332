/*
 * Plain holder for a start and end time and an enabled flag.
 */
package unnamed;

public final class TimeWindow {
    public long start;
    public long end;
    public boolean enabled;
}
