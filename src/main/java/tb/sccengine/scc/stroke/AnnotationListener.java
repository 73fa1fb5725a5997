package tb.sccengine.scc.stroke;

import tb.sccengine.annotation.model.SccStroke;

/**
 * 批注功能监听器
 * app层实现注册，批注发生变化回调
 */
public interface AnnotationListener {

    /**
     * 笔迹列表同步回调
     */
    void onStrokeSync(long docId, long pageNo, String strokeListJson);

    /**
     * 新增笔迹回调
     */
    void onStrokeAdd(long docId, long pageNo, SccStroke stroke);

    /**
     * 修改未完成笔迹回调
     */
    void onStrokeModify(long docId, long pageNo, SccStroke stroke);

    /**
     * 修改完成笔迹回调
     */
    void onStrokeAppend(long docId, long pageNo, SccStroke stroke);

    /**
     * 删除笔迹回调
     */
    void onStrokeRemove(long docId, long pageNo, int timeStamp, int index);

    /**
     * 清楚所有笔迹
     */
    void onRemoveAllStroke(long docId, long pageNo);

    /**
     * 清除所有笔迹
     */
    void onClear();

    /**
     * 新增背景图片回调
     */
    void onAntBgPicAdd(long docId, long pageNo, String url);
}
