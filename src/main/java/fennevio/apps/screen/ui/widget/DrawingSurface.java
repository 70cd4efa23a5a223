/*
 * Surface view that renders a screenshot scaled to fit, plus drawing commands, on its own handler
 * thread. surfaceCreated() starts the thread, surfaceChanged() records the size and rebuilds the
 * matrices, and redraw() queues message 1, which handleMessage() turns into one frame: clip,
 * clear, draw the bitmap through displayMatrix, then the stored and current commands. getBitmap()
 * renders the same content at the screenshot's full resolution. setActivityOrientation() locks an
 * activity to its present orientation, reverse ones included.
 */
package fennevio.apps.screen.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import fennevio.apps.screen.drawing.Command;

public class DrawingSurface extends SurfaceView implements Handler.Callback, SurfaceHolder.Callback {
	private Handler drawThreadHandler;
	private HandlerThread drawThread;
	
	private int viewWidth, viewHeight;
	
	private Bitmap screenshot;
	private Matrix displayMatrix, inverseMatrix;
	private RectF clipBounds;

	public final CommandLayers commandLayers;
	public Command currentCommand;
    
    /**
     * Locks to whichever of the four orientations matches the current rotation; before Froyo only
     * plain landscape or portrait is requested.
     */
    public static void setActivityOrientation(Activity activity) {
	    switch(activity.getResources().getConfiguration().orientation) {
        	case Configuration.ORIENTATION_LANDSCAPE:
        		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        		else 
	        	{
        			final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        			if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)
        				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
        			else	
	        			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	        	}
        		break;
        	case Configuration.ORIENTATION_PORTRAIT:
        		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        		else 
	        	{
    				final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        			if (rotation == Surface.ROTATION_90  || rotation == Surface.ROTATION_180)
        				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT );
        			else
	        			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	        	}
	        	break;
    	}
    }
    
    public DrawingSurface(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	getHolder().addCallback(this);
    	commandLayers = new CommandLayers();
    }
    
    /**
     * Does nothing until surfaceCreated() has made the handler; each call queues one more frame.
     */
    public final void redraw() {
    	if (drawThreadHandler != null) {
    		drawThreadHandler.sendEmptyMessage(1);
    	}
    }
    
    public Bitmap getBitmap() {
        // The output uses the screenshot's own size, or the view size when there is none.
        int width = (screenshot != null) ? screenshot.getWidth() : viewWidth;
        int height = (screenshot != null) ? screenshot.getHeight() : viewHeight;
        
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        
        if (screenshot != null) {
            canvas.drawBitmap(screenshot, 0, 0, new Paint());
            // inverseMatrix maps view coordinates back to bitmap pixels, so commands recorded in
            // view space land on the same spot of the full-size image; currentCommand is not
            // included.
            canvas.setMatrix(inverseMatrix);
        }
        
        commandLayers.drawCommands(canvas);
        
        return b;
    }
    
    public Command getCurrentCommand() {
        return currentCommand;
    }
    
    public void setCurrentCommand(Command cmd) {
        currentCommand = cmd;
    }
    
    public void setScreenShot(Bitmap screenShot) {
        screenshot = screenShot;
        updateMatrices();
        redraw();
    }
    
    private void updateMatrices() {
        if (screenshot != null) {
            float bwidth = screenshot.getWidth();
            float bheight = screenshot.getHeight();
            
            // Scale is the larger shrink factor so the whole bitmap fits: a 1080x1920 bitmap in a
            // 540x800 view gives max(2, 2.4) = 2.4, so 450x800 shown with an x offset of 45.
            float scale = Math.max(bwidth / viewWidth, bheight / viewHeight);
            
            float scaledWidth = bwidth / scale;
            float scaledHeight = bheight / scale;
            
            float txoffset = Math.max(0, (viewWidth - scaledWidth) / 2);
            float tyoffset = Math.max(0, (viewHeight - scaledHeight) / 2);
            
            displayMatrix = new Matrix();
            displayMatrix.preScale(1f / scale, 1f / scale);
            displayMatrix.postTranslate(txoffset, tyoffset);
            
            // The inverse undoes the offset, then multiplies by scale; in that example view point
            // (45, 0) maps to bitmap (0, 0).
            inverseMatrix = new Matrix();
            inverseMatrix.preTranslate(-txoffset, -tyoffset);
            inverseMatrix.postScale(scale, scale);
            
            // The clip is the displayed image area, so nothing is drawn into the empty bars beside
            // it.
            clipBounds = new RectF(txoffset, tyoffset, txoffset + scaledWidth, tyoffset + scaledHeight);
        } else {
            // Without a screenshot, identity matrices and the whole view are used.
            displayMatrix = new Matrix();
            inverseMatrix = new Matrix();
            clipBounds = new RectF(0f, 0f, viewWidth, viewHeight);
        }
    }
	
	public boolean handleMessage(Message msg) {
    	Canvas canvas = null;
    	switch (msg.what) {
    	case 1:
        	try {
        		canvas = getHolder().lockCanvas();
        		// A null canvas means the surface is not ready, and the frame is skipped.
        		synchronized (getHolder()) {
        			if (canvas != null) {
        			    
        			    // Cuts to avoid drawing in the empty rectangle
        			    canvas.clipRect(clipBounds);
        			    
        			    // Cleans the background
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        
        			    // The matrix is reset after the bitmap, so commands are drawn in view
        			    // coordinates.
        			    if (screenshot != null) {
        			        // Draw the bitmap
        			        canvas.setMatrix(displayMatrix);
                            canvas.drawBitmap(screenshot, 0, 0, new Paint());
                            canvas.setMatrix(null);
        			    }
                        commandLayers.drawCommands(canvas);
                        if(currentCommand != null) {
                        	currentCommand.draw(canvas);
                        }
        			}
        		}
        	} finally {
        		// The canvas is posted even if drawing threw; errors from posting are dropped.
        		if (canvas != null) {
        			try {
        				getHolder().unlockCanvasAndPost(canvas);
        			} catch (Throwable ignored) {
        				// ignored
        			}
        		}
        	}
        	// Case 1 falls through here after drawing; other message codes are ignored.
        	default:
        		break;
    	}
    	return true;
    }

	public void surfaceCreated(SurfaceHolder holder) {
        // A new looper thread per surface lifetime; redraw() calls made before this point are
        // dropped because no handler exists yet.
        drawThread = new HandlerThread("DrawThread");
        drawThread.start();
        drawThreadHandler = new Handler(drawThread.getLooper(), this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Size is stored and the matrices rebuilt before a frame is queued, so that frame uses the
		// new geometry.
		synchronized(this) {
			viewWidth = width;
			viewHeight = height;
			updateMatrices();
			redraw();

		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			if (drawThread != null) {
				// Quitting the looper discards frames still queued; if the wait is interrupted,
				// the interrupt flag is restored.
				drawThread.getLooper().quit();
				// Waits for a frame in progress, so nothing is drawn to the released surface.
				try {
					drawThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				drawThread = null;
			}
		}
	}
}
