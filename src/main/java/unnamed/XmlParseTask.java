/*
 * Starts a new XmlAnimationTask on the parser it receives and stores it in the shared ParseContext
 * before parsing. The stored task is cleared back to null when parseTag reports failure, and apply
 * always returns null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class XmlParseTask implements Mapper {
    public final ParseContext holder;

    public XmlParseTask(ParseContext parseContext) {
        this.holder = parseContext;
    }

    @Override
    public final Object apply(Object obj) {
        XmlPullParser xmlPullParser = (XmlPullParser) obj;
        ParseContext holder = this.holder;
        XmlAnimationTask task = new XmlAnimationTask(holder.context);
        holder.parser = task;
        if (!task.parseTag(xmlPullParser)) {
            holder.parser = null;
        }
        return null;
    }

}
