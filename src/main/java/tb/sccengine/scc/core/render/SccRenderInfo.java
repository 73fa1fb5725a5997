/*
 * Holds the render settings tied to one SccVideoRenderView: render, uid and channelID start at
 * zero, profile at 4 and renderMode at 1.
 */
package tb.sccengine.scc.core.render;

public class SccRenderInfo {
    public final SccVideoRenderView view;
    public long render;
    public int uid;
    public int channelID;
    public int profile;
    public int renderMode;
    public boolean inputRenderData;

    public SccRenderInfo(SccVideoRenderView view){
        this.view=view;
        render=0L;
        uid=0;
        channelID=0;
        profile=4;
        renderMode=1;
        inputRenderData=false;
    }

}
