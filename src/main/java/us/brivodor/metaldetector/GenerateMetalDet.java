/*
 * Renders a detector readout onto a SurfaceView from its own thread: a current value with a
 * running minimum and maximum, a horizontal fill bar, three X/Y/Z labelled icons, a filled history
 * chart and an icon strip. start() launches the thread that executes run(), and stop() clears the
 * flag and joins that thread. The first pass with a valid surface computes the layout step by
 * step, each step reading coordinates set by the one before, and draws the static parts into an
 * offscreen bitmap. Later passes copy that bitmap to the locked surface, draw the values and the
 * bar directly onto it, and then redraw the chart and strip into the bitmap. setCurValue feeds the
 * readout, recordSample turns it into a 15-second history, and getters expose the strip's icon
 * bounds.
 */
package us.brivodor.metaldetector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

public class GenerateMetalDet extends SurfaceView implements Runnable {
	private int backgroundLeft; // X coordinate of Left side of background
	private int backgroundTop; // Y coordinate of Top side of background
	private int backgroundRight; // X coordinate of Right side of background
	private int backgroundBottom; // Y coordinate of Bottom side of background
	private int barLeft; // X coordinate of Left side of bar
	private int barTop; // Y coordinate of Top side of bar
	private int barRight; // X coordinate of Right side of bar
	private int barBottom; // Y coordinate of Bottom side of bar
	private int chartHeight; // height left below the background and above the bottom margin
	private int minValueX; // X coordinate of minimum value
	private int minValueY; // Y coordinate of minimum value
	private int maxValueX; // X coordinate of maximum value
	private int maxValueY; // Y coordinate of maximum value
	private int curValueX; // X coordinate of current value
	private int curValueY; // Y coordinate of current value
	private int xLabelLeft; // X coordinate of left side of X label
	private int yLabelLeft; // X coordinate of left side of Y label
	private int zLabelLeft; // X coordinate of left side of Z label
	private int labelsTop; // Y coordinate of top side of X,Y and Z labels
	private int iconTop; // Y coordinate of top side of X,Y and Z label
							// icons
	private int iconBottom; // Y coordinate of bottom side of X,Y and Z label
							// icons
	private int iconXLeft; // X coordinate of left side of X label icon
	private int iconYLeft; // X coordinate of left side of Y label icon
	private int iconZLeft; // X coordinate of left side of Z label icon
	private int smallCircleValueX; // small circle value for X
	private int smallCircleValueY; // small circle value for Y
	private int smallCircleValueZ; // small circle value for Z
	private int chartLeft; // X coordinate of Left side of chart
	private int chartTop; // Y coordinate of Top side of chart
	private int chartRight; // X coordinate of Right side of chart
	private int chartBottom; // Y coordinate of Bottom side of chart

	private int allIconsTopY;
	private int allIconsBottomY;
	private int firstIconLeftX;
	private int firstIconRightX;
	private int secondIconLeftX;
	private int secondIconRightX;
	private int thirdIconLeftX;
	private int thirdIconRightX;
	/**
	 * Zero makes each pass sleep 0 ms, so the loop draws as fast as lockCanvas lets it.
	 */
	private int frameDelay = 0; // milliseconds
	private Thread renderThread = null;
	private SurfaceHolder holder;
	/**
	 * Volatile because start and stop write it from the caller's thread while run reads it on the
	 * render thread.
	 */
	private volatile boolean running = false;
	private final float baseWidth = 200f;
	private final float baseHeight = 200f;
	/**
	 * Text sizes as percentages of the background's drawn height; drawValues applies them.
	 */
	private float smallTextRatio = 5.7f, bigTextRatio = 22f;
	/**
	 * Percentages of the view height used by layoutBackground; their ratio also sets the
	 * background size when the view is wide.
	 */
	private int bgHeightPercent = 50, bgWidthPercent = 45;
	/**
	 * sidePercent of the width is the left and right margin; bottomPercent gives the bar height as
	 * a share of the width and the bottom margin as a share of the height; iconsPercent and
	 * chartPercent are shares of chartHeight.
	 */
	private int bottomPercent = 5, iconsPercent = 21, chartPercent = 55, titlePercent = 32,
			sidePercent = 5;
	/**
	 * True until the first pass with a valid surface has done the layout; that pass draws only
	 * offscreen and posts nothing to the surface.
	 */
	private boolean firstFrame = true;
	/**
	 * frontCanvas is the surface canvas locked for a single pass; backCanvas draws into
	 * offscreenBitmap, which is kept across passes.
	 */
	Canvas frontCanvas;
	Canvas backCanvas;
	Bitmap offscreenBitmap;
	private Drawable backgroundDrawable;
	/**
	 * A minimum of 1 or less counts as unset in drawValues.
	 */
	private int minValue = 1;
	private int maxValue = 1;
	private int curValue = 1;
	private Drawable barDrawable;
	private Bitmap barBitmap;
	long lastSampleTime;
	private float width, height;
	float bigTextSize, smallTextSize;
	int iconWidth, iconGap;
	boolean firstIconActive = false, secondIconActive = false,
			thirdIconActive = false;
	long startTime;
	int[] samples; // 15 seconds of samples at sampleRate samples per second

	/**
	 * Sets both the history length, 20 × 15 = 300 entries, and the spacing between samples, 1000 /
	 * 20 = 50 ms.
	 */
	private int sampleRate = 20;
	private Drawable chartBackgroundDrawable;
	private Context context;

	Drawable iconsDrawable;
	private Drawable iconDrawable;

	public GenerateMetalDet(Context context) {
		super(context);
		this.context = context;
		holder = getHolder();
		startTime = System.currentTimeMillis();
		// Every entry starts at 1, which drawChart treats as no reading yet when it finds where
		// the graph begins.
		samples = new int[sampleRate*15];
		for ( int i = 0 ; i < samples.length ; ++ i ) {
			samples[i] = 1;
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				// An interrupt is only printed, and the loop goes on.
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Until the surface is valid, passes do nothing but sleep.
			if (holder.getSurface().isValid()) {
				if (firstFrame) {

					// The size is measured only once; later passes reuse this bitmap and this
					// layout.
					width = this.getMeasuredWidth();
					height = this.getMeasuredHeight();
					offscreenBitmap = Bitmap.createBitmap((int) width,
							(int) height, Bitmap.Config.ARGB_8888);
					backCanvas = new Canvas(offscreenBitmap);
					drawBackground(backCanvas);
					// These calls must run in this order: layoutBackground sets backgroundBottom
					// and chartHeight, layoutBar needs backgroundBottom, drawAxisLabels needs
					// barBottom and chartHeight to set iconBottom, drawChartBackground needs
					// iconBottom to set chartBottom, and drawIconStrip needs chartBottom.
					layoutBackground();
					backgroundDrawable.draw(backCanvas);
					layoutBar();
					barDrawable.draw(backCanvas);

					drawAxisLabels(backCanvas);

					drawChartBackground(backCanvas);

					lastSampleTime = System.currentTimeMillis();

					drawIconStrip(backCanvas);
				} else {
					// The bitmap from the previous pass is copied first, so the chart and strip
					// drawn into backCanvas below appear one pass later, while the values and the
					// bar go onto the surface and appear now.
					frontCanvas = holder.lockCanvas();
					frontCanvas.drawBitmap(offscreenBitmap, 0, 0, null);
					// Repainting the background and its drawables covers the previous chart fill
					// before the chart is redrawn.
					drawBackground(backCanvas);
					backgroundDrawable.draw(backCanvas);
					barDrawable.draw(backCanvas);
					drawValues(frontCanvas);
					// Rebuilt on every pass because its width follows curValue.
					prepareBarBitmap();
					frontCanvas.drawBitmap(barBitmap, barLeft, barTop, null);
					chartBackgroundDrawable.draw(backCanvas);
					drawChart(backCanvas);

					drawIconStrip(backCanvas);

					holder.unlockCanvasAndPost(frontCanvas);

					// Sampled after the frame is posted.
					recordSample(System.currentTimeMillis());
				}
				firstFrame = false;
			}
		}
	}

	private void recordSample(final long currentTime) {
		// Stores at most one sample per call, and only once more than 1000 / sampleRate = 50 ms
		// have passed, so a slow pass records one sample rather than several. Shifting left drops
		// the oldest entry. The newest entry goes last, scaled from 0–200 to 0–100 and capped: 150
		// becomes 75, and 350 becomes 100.
		if (currentTime - 1000/sampleRate > lastSampleTime) {
			for ( int i = 0 ; i < samples.length - 1 ; ++ i ) {
				samples[i] = samples[i+1];
			}
			samples[samples.length - 1] = curValue > 200 ? 100
					: curValue * 100 / 200;
			
			lastSampleTime = currentTime;
		}
	}


	/**
	 * Builds one closed, filled polygon: a top edge through the samples from the first real
	 * reading to the newest, a last point at the current value on the right, then down to a
	 * baseline and back. The local chartHeight is the chart rectangle's height and hides the field
	 * with the same name.
	 */
	private void drawChart(Canvas canvas) {
		
		Paint p = new Paint();
		p.setColor(context.getResources().getColor(
				R.color.backgroundChartColor));
		p.setStyle(Paint.Style.FILL);

		Path path = new Path();
		int chartHeight = chartBottom - chartTop;
		// The usable width removes one side margin on each side: a chart 1000 px wide with
		// sidePercent 5 gives 900.
		int chartWidth = (int) (chartRight - chartLeft - 
				sidePercent*2*width / 100f);
				
		path.reset();
		
		// first sample that differs from the initial value, or the last one
		int zeroIndex = 0;
		// If every entry is still 1, the loop ends on the last index, so only the newest point and
		// the current value are drawn.
		for ( int i = 0 ; i < samples.length ; ++ i ) {
			if ( samples[i] == 1 ) {
				zeroIndex = i;
				continue;
			}
			zeroIndex = i;
			break;
		}
		double chartLeftbyPercentSide = chartLeft + sidePercent * width / 100f; 
		// X for index i is the left margin + i × 0.96 × chartWidth / 300 + chartWidth / 60. With
		// the 900 example, index 0 sits at 65 and index 299 at about 926, and the edge then
		// continues to lastXPos at 935.
		float startXPos = (int) (zeroIndex * chartWidth * 0.96 / samples.length + chartLeftbyPercentSide) + chartWidth / 60;
		float lastPeak  = curValue > 200 ? 100f
				: curValue * 100 / 200f;
		float lastXPos = chartRight - sidePercent * width / 100f - chartWidth / 60;
		// Y maps 0–100 onto 88% of the chart height, above an offset of height / 9.5: with a
		// height of 200, a value of 0 gives chartBottom − 21 and a value of 100 gives chartBottom
		// − 197.
		float lastYPosByPercentSide = (float) (chartBottom - lastPeak * chartHeight * 0.88 / 100.0 - chartHeight / 9.5);
		float startYposByPercentSide = (float) (chartBottom - samples[zeroIndex] * chartHeight * 0.88 / 100.0 - chartHeight / 9.5);
		// With a height of 200 this is chartBottom − 25, compared with chartBottom − 21 for a
		// plotted value of 0.
		float bottomYPos = (float) (chartBottom - chartHeight/8d);
		
		path.moveTo(startXPos, startYposByPercentSide);
		for (int i = zeroIndex + 1 ; i < samples.length ; i ++){
			int curXPos =
				(int) (chartLeftbyPercentSide + i * chartWidth * 0.96 / samples.length) + chartWidth / 60;
			float curYPosByPercentSide = (float) (chartBottom - samples[i] * chartHeight * 0.88 / 100.0 - chartHeight / 9.5);
			path.lineTo(curXPos, curYPosByPercentSide);
		}
		// Ending the top edge on the live current value lets the right end move before the next
		// sample is stored.
		path.lineTo(lastXPos, lastYPosByPercentSide);
		path.lineTo(lastXPos, bottomYPos); path.lineTo(startXPos, bottomYPos); path.lineTo(startXPos, startYposByPercentSide);
		
		canvas.drawPath(path, p);
		
	}

	



	private void drawIconStrip(Canvas c) {
		// The strip runs from just below the chart to height/40 above the view bottom, and its
		// height is also used as each icon's width.
		int iconStripTop = (int) (chartBottom+height/70);
		
		// Chosen again on every pass, so a change to secondIconActive shows on the next pass.
		if(secondIconActive){
			iconsDrawable = context.getResources().getDrawable(R.drawable.other1);
		} else{
			iconsDrawable = context.getResources().getDrawable(R.drawable.other2);
		}
		allIconsTopY = (int) (iconStripTop+ height/100);
		allIconsBottomY = (int) (height-height/40);
		int iconSize = allIconsBottomY - allIconsTopY;
		// The gap is 24% of the width left after three icons and one side margin: a width of 1000
		// with icons of 100 gives (1000 − 350) × 0.24 = 156, so the three ranges are 206–306,
		// 462–562 and 718–818.
		int spaceSize = ((int) ((width - (iconSize * 3.0f + sidePercent * width / 100f)) * 0.24));
		firstIconLeftX = ((int) (sidePercent * width / 100f))+spaceSize;
		firstIconRightX = firstIconLeftX+iconSize;
		
		secondIconLeftX = firstIconRightX+spaceSize;
		secondIconRightX = secondIconLeftX+iconSize;
		
		thirdIconLeftX = secondIconRightX+spaceSize;
		thirdIconRightX = thirdIconLeftX+iconSize;
		// image aspect ratio 177x103
		int iconVerticalHeight = allIconsBottomY-allIconsTopY;
		// One drawable is drawn here, and the three X ranges above are only exposed through the
		// getters.
		iconsDrawable.setBounds(secondIconLeftX - iconVerticalHeight*177/103/2,allIconsTopY
				,secondIconLeftX +iconVerticalHeight*177/103,allIconsBottomY);
		
		// The bounds start half an aspect-scaled width to the left of secondIconLeftX and end a
		// full one to its right. With a height of 100, integer math gives 171 and 85, so the
		// bounds run from 377 to 633.
		iconsDrawable.draw(c);
	}
	
	public void onFirstIconClicked(){
		Toast.makeText(getContext(), "First Icon Clicked", Toast.LENGTH_SHORT).show();
		// Resetting every entry to 1 empties the chart, which then grows again from the right
		// edge.
		for ( int i = 0 ; i < samples.length ; ++ i ) {
			samples[i] = 1;
		}  
	}
	
	public void onSecondIconClicked(){
		openMarketPage();
	}
	
	/**
	 * Opens a market search for the publisher named by MainActivity.appName. Any exception from
	 * startActivity, such as no app handling the URI, is caught and ignored.
	 */
	private void openMarketPage() {
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:"
					+ MainActivity.appName));
			context.startActivity(intent);
		}catch (Exception e) {
		}
	}
	
	public void onThirdIconClicked(){
		Toast.makeText(getContext(), "Third Icon Clicked", Toast.LENGTH_SHORT).show();
	}

	private void drawBackground(Canvas c) {
		Paint p = new Paint();
		p.setColor(context.getResources().getColor(
				R.color.backgroundAppColor));
		c.drawRect(0, 0, width, height, p);
	}

	private void drawChartBackground(Canvas c) {
		chartBackgroundDrawable = context.getResources().getDrawable(
				R.drawable.background_for_chart);
		// Spans the full measured width. Top and bottom come from iconBottom, so drawAxisLabels
		// must run first. The bottom lies (chartPercent − 1)% of chartHeight below iconBottom.
		chartLeft = 0;
		chartTop = (int) (iconBottom + height/70);
		chartRight = this.getMeasuredWidth();
		chartBottom = this.chartHeight * (chartPercent - 1)
				/ 100 + iconBottom;
		chartBackgroundDrawable.setBounds(chartLeft, chartTop, chartRight,
				chartBottom);
		chartBackgroundDrawable.draw(c);
	}

	private void drawAxisLabels(Canvas c) {
		// Icons are (iconsPercent − 2)% of chartHeight wide, and the gap follows the same 24% rule
		// as drawIconStrip. With chartHeight 500 this gives a width of 95, a text size of 13, and
		// letter offsets of 43 across and 85 down.
		iconWidth = this.chartHeight * (iconsPercent - 2)
				/ 100;
		iconGap = (int) ((width - (iconWidth * 3.0f + sidePercent
				* width / 100f)) * 0.24);
		iconDrawable = context.getResources().getDrawable(
				R.drawable.ic_launcher);
		int labelTextSize = iconWidth / 7, textLeftIndent = iconWidth / 2 - labelTextSize / 3, textTopIndent = iconWidth * 9 / 10;

		// Icon height is iconBottom − iconTop rather than iconWidth, so the icons need not be
		// square.
		iconTop = (int) (barBottom + height/100);
		iconBottom = barBottom + this.chartHeight * (iconsPercent)
				/ 100;

		Paint p = new Paint();
		p.setColor(context.getResources().getColor(R.color.smallXYZFontColors));
		p.setTextSize(labelTextSize);
		// X label
		iconXLeft = (int) (sidePercent * width / 100f) + iconGap;
		iconDrawable
				.setBounds(iconXLeft, iconTop, iconXLeft + iconWidth, iconBottom);
		iconDrawable.draw(c);
		c.drawText("X", iconXLeft + textLeftIndent, iconTop
				+ textTopIndent, p);
		xLabelLeft = iconXLeft;

		// Y label
		iconYLeft = iconXLeft + iconWidth + iconGap;
		iconDrawable
				.setBounds(iconYLeft, iconTop, iconYLeft + iconWidth, iconBottom);
		iconDrawable.draw(c);
		c.drawText("Y", iconYLeft + textLeftIndent, iconTop
				+ textTopIndent, p);
		yLabelLeft = iconYLeft;

		// Z label
		iconZLeft = iconYLeft + iconWidth + iconGap;
		iconDrawable
				.setBounds(iconZLeft, iconTop, iconZLeft + iconWidth, iconBottom);
		iconDrawable.draw(c);
		c.drawText("Z", iconZLeft + textLeftIndent, iconTop
				+ textTopIndent, p);
		zLabelLeft = iconZLeft;
		labelsTop = iconTop;

	}

	private void drawValues(Canvas c) {
		// Text sizes scale with the background's height. Positions are fractions of left + right
		// and of top + bottom, so 0.5 gives the midpoint. Each x moves left by 0.285 × digit count
		// × (size − 1) to roughly center the number.
		bigTextSize = ((backgroundBottom - backgroundTop) * bigTextRatio) / 100f;
		smallTextSize = ((backgroundBottom - backgroundTop) * smallTextRatio) / 100f;
		minValueX = (int) ((backgroundRight + backgroundLeft) * (0.2)
				- (String.valueOf(minValue).length() * 0.285)
				* (smallTextSize - 1));
		minValueY = (int) ((backgroundTop + backgroundBottom) * (0.77)
				+ smallTextSize / 2);
		maxValueX = (int) ((backgroundRight + backgroundLeft) * (0.77)
				- (String.valueOf(maxValue).length() * 0.285)
				* (smallTextSize - 1));
		maxValueY = (int) ((backgroundTop + backgroundBottom) * (0.77)
				+ smallTextSize / 2);
		curValueX = (int) ((backgroundRight + backgroundLeft) * (0.5)
				- (String.valueOf(curValue).length() * 0.285)
				* (bigTextSize - 1));
		curValueY = (int) ((backgroundTop + backgroundBottom) * (0.5) + bigTextSize / 2.4);
		Paint p = new Paint();
		p.setTextSize(smallTextSize);
		p.setColor(context.getResources().getColor(R.color.valueTextColor));

		c.drawText(String.valueOf(minValue), minValueX, minValueY, p);
		c.drawText(String.valueOf(maxValue), maxValueX, maxValueY, p);
		p.setTextSize(bigTextSize);
		c.drawText(String.valueOf(curValue), curValueX, curValueY, p);
		// The extremes are updated after drawing, so a new maximum or minimum shows on the next
		// pass. A minimum of 1 or less is replaced by the current value: starting from 1, readings
		// of 40, 30 and 50 leave it at 40, 30 and 30.
		maxValue = maxValue < curValue ? curValue : maxValue;
		if (minValue > 1) {
			minValue = minValue > curValue ? curValue : minValue;
		} else {
			minValue = curValue;
		}
	}

	private void layoutBar() {
		// The bar spans the width minus both side margins, is 5% of the width tall, and ends
		// height/20 below the background: a width of 1000, a height of 2000 and a backgroundBottom
		// of 900 give 50–950 across and 950–1000 down.
		this.barLeft = (int) (sidePercent * width) / 100;
		this.barRight = (int) (width + 0.5 - sidePercent * width / 100f);
		this.barBottom = (int) (this.height / 20 + this.backgroundBottom);
		this.barTop = (int) (this.height / 20 + this.backgroundBottom - ((int) (width
				* bottomPercent / 100)));

		barDrawable = context.getResources().getDrawable(R.drawable.bar1);
		barDrawable.setBounds(barLeft, barTop, barRight, barBottom);

	}

	private void prepareBarBitmap() {

		// Decoded and scaled again on each call, then cropped from the left to width × curValue /
		// 200, kept between 1 and the bar width: a width of 1000 with a curValue of 100 gives 500,
		// and a curValue of 300 is cut to the bar's 900.
		barBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bar2);
		barBitmap = Bitmap.createScaledBitmap(barBitmap, barRight - barLeft,
				barBottom - barTop, false);
		int newBitmapWidth = (int) (width * curValue) / 200;
		newBitmapWidth = newBitmapWidth > (barRight - barLeft) ? (barRight - barLeft)
				: newBitmapWidth;
		newBitmapWidth = newBitmapWidth > 0 ? newBitmapWidth : 1;
		barBitmap = Bitmap.createBitmap(barBitmap, 0, 0, newBitmapWidth,
				barBottom - barTop);
	}

	private void layoutBackground() {

		// The value named backgroundHeight becomes the drawable's side on both axes. The bounds
		// are a square of that side, centered horizontally and shifted up so its bottom lands at
		// backgroundWidth. A width of 1000 and a height of 2000 give 1000 and 900, so the bounds
		// are 0, −100, 1000, 900 and chartHeight is 2000 − 900 − 100 = 1000.
		int backgroundHeight = (int) (this.height * bgHeightPercent) / 100;
		int backgroundWidth = (int) (this.height * bgWidthPercent) / 100;

		// When the view is wide for its height, the square grows to the full width and the bottom
		// keeps the 45:50 ratio: a width of 1000 and a height of 1600 give 1000 and 900.
		if (backgroundHeight < width) {
			backgroundHeight = (int) width;
			backgroundWidth = (int) (width * bgWidthPercent / bgHeightPercent);
		}

		backgroundLeft = (int) (width / 2 - backgroundHeight / 2);
		backgroundTop = 0 - (backgroundHeight - backgroundWidth);
		backgroundRight = (int) (width / 2 + backgroundHeight / 2);
		backgroundBottom = backgroundWidth;

		backgroundDrawable = context.getResources().getDrawable(
				R.drawable.background);
		backgroundDrawable.setBounds(backgroundLeft, backgroundTop,
				backgroundRight, backgroundBottom);
		this.chartHeight = (int) (this.height - this.backgroundBottom - this.height
				* bottomPercent / 100);
	}

	/**
	 * Blocks until the render thread finishes its current pass and leaves the loop.
	 */
	public void stop() {
		running = false;
		try {
			renderThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		renderThread = null;
	}

	/**
	 * Each call creates a new thread that executes run() on this view.
	 */
	public void start() {
		running = true;
		renderThread = new Thread(this);
		renderThread.start();
	}

	/**
	 * Read on the render thread by drawValues, prepareBarBitmap, drawChart and recordSample, all
	 * of which treat 200 as full scale.
	 */
	public void setCurValue(int value){
		this.curValue = value;
	}
	

	public void setSmallCircleValue_X(int x) {
		this.smallCircleValueX = x;
	}

	public void setSmallCircleValue_Y(int y) {
		this.smallCircleValueY = y;
	}

	public void setSmallCircleValue_Z(int z) {
		this.smallCircleValueZ = z;
	}
	
/**
 * These return 0 until drawIconStrip has run on the render thread.
 */
public int getAllIconsTop_Y(){
		
		return allIconsTopY;
	}
	public int getAllIconsBottom_Y(){
		
		return allIconsBottomY;
	}
	public int getFirstIconLeft_X(){
		
		return firstIconLeftX;
	}
	public int getFirstIconRight_X(){
		
		return firstIconRightX;
	}
	public int getSecondIconLeft_X(){
		
		return secondIconLeftX;
	}
	public int getSecondIconRight_X(){
		
		return secondIconRightX;
	}
	public int getThirdIconLeft_X(){
		
		return thirdIconLeftX;
	}
	public int getThirdIconRight_X(){
		
		return thirdIconRightX;
	}
	public void setFirstIconActive(boolean active){
		firstIconActive = active;
	}
	public void setSecondIconActive(boolean active){
		secondIconActive = active;
	}
	public void setThirdIconActive(boolean active){
		thirdIconActive = active;
	}

}
