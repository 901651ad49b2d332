/*
 * Packages one of two deferred calls as a Runnable. The constructor that is used fixes kind, and
 * run uses kind to pass the stored code, text and priority to the matching target.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int code;
    public final int kind;
    public final int priority;
    public final Object target;
    public final String text;

    public DeferredCall(com.hihonor.adsdk.common.video.exo.a_2 target, int code, String text, int priority) {
        this.kind = 0;
        this.target = target;
        this.code = code;
        this.text = text;
        this.priority = priority;
    }

    /**
     * Takes text before code, unlike the other constructor, and sets kind to 1 so that run makes
     * the instance call on the target.
     */
    public DeferredCall(com.hihonor.dlinstall.ipc.b target, String text, int code, int priority) {
        this.kind = 1;
        this.target = target;
        this.text = text;
        this.code = code;
        this.priority = priority;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.hihonor.adsdk.common.video.exo.a_2.y((com.hihonor.adsdk.common.video.exo.a_2) this.target, this.code, this.text, this.priority);
                return;
            // Every kind other than 0 lands here, so kind must match the target type given to the
            // constructor.
            default:
                ((com.hihonor.dlinstall.ipc.b) this.target).a(this.text, this.code, this.priority);
                return;
        }
    }
}
