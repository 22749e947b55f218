/*
 * Wraps a native player library with a Java object that hands it a drawing Surface and audio
 * settings. The constructor creates a native handle, requests audio focus and reads the output
 * audio properties only for the first instance, passes them to the native fast path, and adds the
 * player to a shared static list. Video goes to either a SurfaceView or a TextureView, never both
 * at once. The setters give native the current Surface and register this object as the view's
 * callback, so later surface creation, resize and destruction keep native in step. onEvent
 * forwards events to an optional delegate, and deInit detaches both views before tearing down
 * native state.
 */
package cn.soldafen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class NodeAVPlayer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    static {
	    // Runs once when the class is first used, so the library is loaded before any native
	    // method below can be called.
	    System.loadLibrary("SoldaFenClient");
    }

    /**
     * Values for the ContentMode argument of setTextureView and setSurfaceView, which is passed on
     * to native unchanged.
     */
    public static int UIViewContentModeScaleToFill = 0;
    public static int UIViewContentModeScaleAspectFit = 1;
    public static int UIViewContentModeScaleAspectFill = 2;

    /**
     * Holds a reference to every constructed player until its deInit runs, so a player that is
     * never deInit'd stays reachable.
     */
    static List<NodeAVPlayer> players = new ArrayList<NodeAVPlayer>(0);

    /**
     * Handle returned by jniInit; deInit resets it to 0.
     */
    private long id = 0;
    private NodeAVPlayerDelegate mNodeVodPlayerDemegate = null;
    private Context mContext = null;
    private SurfaceView mSurfaceView = null;
    private TextureView mTextureView = null;
    /**
     * Surface currently given to native. For a TextureView this class creates and releases it; for
     * a SurfaceView it belongs to the holder and is only dropped.
     */
    private Surface mSurface = null;

    /**
     * Static and set only by the first constructor call, so all players share one listener and one
     * pair of audio values. Below API 22 both audio values stay 0.
     */
    private static AudioManager.OnAudioFocusChangeListener sAudioFocusChangeListener;
    private static int nativeSampleRate;
    private static int nativeFramePerBuffer;
    /**
     * Kept so surface callbacks can pass native the same mode the view was attached with.
     */
    private int mContentMode = 0;
    boolean mSpkEnable = true;

    private native long jniInit(Context context);
    private native void jniDeinit();
    private native int jniSetSurface(Surface surface,int ContentMode);
    private native int jniSetSurfaceChange();
    private native int jniInitFastPath(int SamplePerSec,int FramePerBuffer);
    final native int jniSetSpkEnable(boolean enable);

    public NodeAVPlayer(Context context){
        mContext = context;
        id = jniInit(context);

	    // Later instances skip focus and property lookup and reuse the static values.
	    if(sAudioFocusChangeListener == null){
            sAudioFocusChangeListener = new t(this);
		    AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		    am.requestAudioFocus(sAudioFocusChangeListener,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (Build.VERSION.SDK_INT >= 22) {
	            nativeSampleRate = Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
	            nativeFramePerBuffer = Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
	        }
        }
        // Called by every instance, even when the static values were filled by an earlier one.
        jniInitFastPath(nativeSampleRate,nativeFramePerBuffer);
        players.add(this);
    }

    /**
     * Detaching comes before jniDeinit. Only the view that is set passes its early check; if a
     * SurfaceView was set, both calls end up sending a null surface to native.
     */
    public void deInit(){
        this.setSurfaceView(null, 0);
        this.setTextureView(null, 0);
        jniDeinit();
        id = 0;
        mContext = null;
        mNodeVodPlayerDemegate = null;
        players.remove(this);
    }

    public int setDelegate(NodeAVPlayerDelegate demegate) {
        mNodeVodPlayerDemegate = demegate;
        return 0;
    }

    /**
     * Returns -1 while a SurfaceView is attached. Otherwise it unhooks the old TextureView,
     * releases its Surface and returns 0. If the texture is not ready yet, native gets the Surface
     * later from onSurfaceTextureAvailable.
     */
    public int setTextureView(TextureView view,int ContentMode){
        if(mSurfaceView != null) return -1;

        if (mTextureView != null) {
            mTextureView.setSurfaceTextureListener(null);
            mTextureView = null;
            if (mSurface != null) mSurface.release();
            mSurface = null;
        }

        if(view == null){
            jniSetSurface(null,ContentMode);
        }else{
            mTextureView = view;
	        mContentMode = ContentMode;
            if (mTextureView.isAvailable()) {
                mSurface = new Surface(view.getSurfaceTexture());
                jniSetSurface(mSurface,mContentMode);
            }
            view.setKeepScreenOn(true);
            view.setSurfaceTextureListener(this);
        }

        return 0;
    }

    /**
     * Returns -1 while a TextureView is attached. The old Surface is not released because its
     * holder owns it.
     */
    public int setSurfaceView(SurfaceView view,int ContentMode){
        if(mTextureView != null) return -1;

        if(mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(this);
            mSurfaceView = null;
            mSurface = null;
        }

        if(view == null){
            jniSetSurface(null,ContentMode);
        }else{
            mSurfaceView = view;
	        mContentMode = ContentMode;
            // The callback added below is not told about a surface that already exists, so a ready
            // surface is handed over here.
            if(view.getHolder().getSurface().isValid()){
                mSurface = view.getHolder().getSurface();
                jniSetSurface(mSurface,mContentMode);
            }
            mSurfaceView.getHolder().addCallback(this);
            view.getHolder().setKeepScreenOn(true);
            view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        return 0;
    }

    public native int setHWEnable(boolean isEnable);
    public native int setDataSource(String url);
    public native int setBufferTime(int ms);
    public native int start();
    public native int stop();
    public native int pause();
    public native int seekTo(int sec);
    public native int getDuration();
    public native int getCurrentPosition();
    public native boolean isPlaying();
    public native int getBufferPercentage();

    /**
     * Drops the event when no delegate is set.
     */
    private void onEvent(int event, String msg) {
        if (mNodeVodPlayerDemegate != null) {
            mNodeVodPlayerDemegate.onEventCallback(event,msg);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurface = holder.getSurface();
        jniSetSurface(mSurface,mContentMode);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Tells native only that something changed; the new format and size are not passed.
        jniSetSurfaceChange();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurface = null;
        // Clears native's surface before the holder's Surface goes away, using mode 0 rather than
        // mContentMode.
        jniSetSurface(null,0);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int i, int i1) {
        // The new Surface is owned by this object and is released in onSurfaceTextureDestroyed or
        // setTextureView.
        mSurface = new Surface(surface);
        jniSetSurface(mSurface,mContentMode);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        jniSetSurfaceChange();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Native is detached before the Surface is released, so it never keeps a released Surface.
        jniSetSurface(null,0);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
