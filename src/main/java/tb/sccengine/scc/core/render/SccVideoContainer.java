/*
 * Wraps a WebRTC SurfaceViewRenderer in a FrameLayout and sizes it to the video. Renderer
 * callbacks go through mHandler, which is bound to the looper of the thread that creates the view.
 * On each resolution change mHandler requests layout and reports either onFirstFrameRendered, for
 * the first change after a first frame, or onFrameResolutionChanged. onMeasure and onLayout use
 * the rotation-adjusted image size. In render mode 1 the child is shrunk to the video's aspect
 * ratio and centred; otherwise it fills the container. release clears queued messages and the
 * listener.
 */
package tb.sccengine.scc.core.render;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class SccVideoContainer extends FrameLayout {
    public SurfaceViewRenderer surfaceView;
    SccRendererEvents mSccRendererEvents;

    private static final int handler_what_first_frame=1;
    private static final int handler_what_resoulation_change=2;
    /**
     * Returning false lets the Handler's own handleMessage run as well, which does nothing for
     * this plain Handler.
     */
    Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what=msg.what;
            if(handler_what_first_frame==what){
                //RendererEventsListener.onFirstFrameRendered
                mbFirstFrame=true;
            }else if(handler_what_resoulation_change==what){
                //RendererEventsListener.onFrameResolutionChanged
                //对于是调整大小最终多数需要requestlayout,这里默认所有情况下均适用
                int videoWidth=msg.arg1;
                int videoHeight=msg.arg2;
                // The rotation was boxed into msg.obj as an Integer, so this cast unboxes it.
                int rotation=(int)msg.obj;
                SccVideoContainer.this.requestLayout();
                // The first frame is reported only once a resolution message follows it, because
                // only that message carries width, height and rotation. The flag is then cleared
                // so that later changes go out as onFrameResolutionChanged.
                if(mbFirstFrame){
                    mbFirstFrame=false;
                    if(null!=mSccRendererEvents){
                        mSccRendererEvents.onFirstFrameRendered(mUid,mId,videoWidth,videoHeight,rotation);
                    }
                }else{
                    if(null!=mSccRendererEvents){
                        mSccRendererEvents.onFrameResolutionChanged(mUid,mId,videoWidth,videoHeight,rotation);
                    }
                }
            }
            return false;
        }
    });
    public String mId;
    public int mUid;
    /**
     * Displayed image size after rotation; it stays zero until the first resolution callback, and
     * onMeasure and onLayout skip custom sizing while either value is zero.
     */
    public int mImageWidth=0;
    public int mImageHeight=0;
    //默认为3，为1时在SccVideoContainer大小变化时按视频比例调整子视图
    public int mRenderMode = 3;
    public boolean mbFirstFrame=false;

    public SccVideoContainer(Context context) {
        this(context, null);
    }

    public SccVideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SccVideoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.surfaceView = new SurfaceViewRenderer(context);
        // Added with zero width and height layout params; onMeasure and onLayout size it directly
        // as child 0.
        super.addView(this.surfaceView, 0, 0);
    }

    public void init(EglBase.Context sharedContext,SccRendererEvents sccRendererEvents, int uid, String id){
        this.mSccRendererEvents=sccRendererEvents;
        this.mUid=uid;
        this.mId=id;
        this.surfaceView.init(sharedContext, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                SccVideoContainer.this.mHandler.sendEmptyMessage(handler_what_first_frame);
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                //这里是多线程的环境下，需要同步
                if ( 90 == rotation ||  270 == rotation) {
                    SccVideoContainer.this.mImageWidth = videoHeight;
                    SccVideoContainer.this.mImageHeight = videoWidth;
                } else {//0或180
                    SccVideoContainer.this.mImageWidth = videoWidth;
                    SccVideoContainer.this.mImageHeight = videoHeight;
                }
                // The unswapped frame size is sent on, so listeners get the raw dimensions and the
                // rotation separately.
                Message message=Message.obtain();
                message.arg1=videoWidth;
                message.arg2=videoHeight;
                message.what=handler_what_resoulation_change;
                message.obj=rotation;
                SccVideoContainer.this.mHandler.sendMessage(message);
            }
        });
    }

    public void setRenderMode(int mode) {
        // Returning early on an unchanged mode avoids a needless layout pass.
        if (this.mRenderMode == mode) {
            return;
        }

        this.mRenderMode = mode;
        requestLayout();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height =MeasureSpec.getSize(heightMeasureSpec);
        // While the frame size is unknown or the container has no size, the child keeps the
        // measurement that super.onMeasure gave it.
        if (height == 0 ||width == 0 ||
                mImageWidth == 0 || mImageHeight == 0 ||
                SccVideoContainer.this.getChildCount() == 0) {
            return;
        }
        if(1==mRenderMode){
            float viewRatio = ((float)width)/((float)height);
            float videoRatio = ((float)mImageWidth)/((float)mImageHeight);
            // Fits the video inside the container. For example, a 1000x500 container (ratio 2.0)
            // with a 640x480 image (ratio 1.333) gives width 666 and height 500. A video wider
            // than the view instead keeps the width and shrinks the height.
            if (videoRatio < viewRatio) {
                width = (int)(videoRatio * height);
            } else {
                height = (int)(width / videoRatio);
            }
            //加上这个值对应
            width += View.MeasureSpec.EXACTLY;
            height += View.MeasureSpec.EXACTLY;
            SccVideoContainer.this.getChildAt(0).measure(width, height);
        }else{
            // Other modes pass the container's own specs to the child so that it fills the
            // container.
            SccVideoContainer.this.getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean bl, int left, int top, int right, int bottom) {
        super.onLayout(bl, left, top, right, bottom);
        int innerWidth = right - left;
        int innerHeight = bottom - top;
        if (innerWidth == 0 || innerHeight == 0 ||
                this.mImageWidth == 0 || this.mImageHeight == 0 ||
                this.getChildCount() == 0) {
            return;
        }
        if(1==mRenderMode){//与onMeasure对应，这里居中放置
            View child=this.getChildAt(0);
            int childWidth=child.getMeasuredWidth();
            int childHeight=child.getMeasuredHeight();
            // Centres the child; for example, a 1000-wide container with a 666-wide child gives a
            // left offset of 167.
            int leftToLayout=(innerWidth-childWidth)/2;
            int topToLayout=(innerHeight-childHeight)/2;
            child.layout(leftToLayout, topToLayout,leftToLayout+childWidth,topToLayout+childHeight);
        }else{
            View child=this.getChildAt(0);
            child.layout(0, 0,child.getMeasuredWidth(),child.getMeasuredHeight());
        }
    }
    public void release(){
        // Drops pending first-frame and resolution messages so that no listener call happens after
        // release.
        mHandler.removeCallbacksAndMessages(null);
        mSccRendererEvents=null;
        mUid=0;
        mId="";
    }

    /**
     * Told about the first frame and each resolution change of the video in a container.
     */
    public interface SccRendererEvents {
        void onFirstFrameRendered(int uid, String id, int width, int height, int rotation);

        void onFrameResolutionChanged(int uid, String id, int width, int height, int rotation);
    }
}
