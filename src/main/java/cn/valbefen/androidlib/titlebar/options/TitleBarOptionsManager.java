/*
 * Process-wide holder of one TitleBarOptions value: the private constructor and the nested
 * Holder's static field yield a single instance, created when Holder is first loaded. Its getter
 * returns null until setTitleBarOptions stores a value.
 */
package cn.valbefen.androidlib.titlebar.options;

public class TitleBarOptionsManager {

    private TitleBarOptionsManager(){}

    public static class Holder{

        private static final TitleBarOptionsManager mInstance = new TitleBarOptionsManager();

        public static TitleBarOptionsManager getInstance(){

            return mInstance;
        }

    }

    private TitleBarOptions mTitleBarOptions;

    public TitleBarOptions getTitleBarOptions() {
        return mTitleBarOptions;
    }

    public void setTitleBarOptions(TitleBarOptions titleBarOptions) {
        this.mTitleBarOptions = titleBarOptions;
    }
}
