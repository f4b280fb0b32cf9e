// Stand-in for DanmakuFlameMaster's BaseDanmakuParser.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    private IDisplayer mDisp;

    protected abstract IDanmakus parse();

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }
}
