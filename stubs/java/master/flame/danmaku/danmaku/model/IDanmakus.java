// Stand-in for DanmakuFlameMaster's IDanmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    void clear();

    int size();
}
