/*
 * Shows a live wallpaper whose engine draws one bundled image, stretched to fill the surface, and
 * redraws it every five seconds while the wallpaper is visible. The engine decodes the image once,
 * at construction, and posts its draw task to a Handler. onSurfaceChanged records the size that
 * drawFrame uses to rebuild the stretched copy. Each drawFrame reschedules itself only while the
 * visible flag is set, and onVisibilityChanged and onSurfaceDestroyed set that flag as they post
 * or remove the task.
 */
package us.brivodor.metaldetector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class ExtraWallpaper extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
 	} 
	
	private class WallpaperEngine extends Engine {
		
		/**
		 * Created without a Looper, so it is bound to the thread that builds the engine, and every
		 * draw and reschedule runs there one at a time.
		 */
		private final Handler handler = new Handler();
        private boolean visible = true;
        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private Bitmap background;
        private Bitmap fitted;
        private int surfaceWidth;
        private int surfaceHeight;
        
        
        public WallpaperEngine() {
        	background = BitmapFactory.decodeResource(getResources(), R.drawable.beer);
        	// Draws at once instead of after five seconds; if no surface exists yet, lockCanvas
        	// returns null and drawFrame skips the drawing.
        	handler.post(drawTask);
        }
        
        /**
         * Scales x and y separately, so the aspect ratio is not kept: a 1000x500 image fitted to
         * 500x500 scales by 0.5 and 1.0. The false filter flag gives unsmoothed sampling.
         */
        public Bitmap scaleBitmap(Bitmap bitmap ,int newWidth,int newHeight)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            return Bitmap.createBitmap(bitmap, 0, 0,
                    width, height, matrix, false);
        }
        
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.visible = false;
            handler.removeCallbacks(drawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Stored for drawFrame, which rebuilds the fitted copy whenever its size differs from
            // these.
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            super.onSurfaceChanged(holder, format, width, height);
            
        }
        
        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                	// The loaded background stays as decoded; its copy fitted to the surface is made
                	// again only when the surface size changes.
                	if (fitted == null || fitted.getWidth() != surfaceWidth || fitted.getHeight() != surfaceHeight)
                		fitted = scaleBitmap(background, surfaceWidth, surfaceHeight);
                    canvas.drawBitmap(fitted, 0, 0, null);
                }
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            // Dropping any pending post first keeps at most one task queued, so a post from
            // onVisibilityChanged plus this reschedule cannot stack into extra frames.
            handler.removeCallbacks(drawTask);
            if (visible) {
                handler.postDelayed(drawTask, 5000);
            }
        }
	}
}
