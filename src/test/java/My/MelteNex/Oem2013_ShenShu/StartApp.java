/*
 * Starts the main activity under Robolectric with native graphics on a fixed phone-sized screen,
 * forces its decor view through measure, layout and draw into a bitmap, then saves that first
 * screen as a PNG and checks the file is not empty.
 */
package My.MelteNex.Oem2013_ShenShu;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 启动器：像桌面一样启动 main，按手机屏幕大小排版，把第一屏存为 target/start.png。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		// setup() runs the activity through create, start and resume, so the content view exists
		// before drawing.
		main acti = Robolectric.buildActivity(main.class).setup().get();
		View root = acti.getWindow().getDecorView();
		int w = root.getResources().getDisplayMetrics().widthPixels;
		int h = root.getResources().getDisplayMetrics().heightPixels;
		// At w360dp with xhdpi (2x), w is 720 pixels; EXACTLY makes the decor view fill the whole
		// screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		// Layout must follow measure, or the views keep zero size and draw nothing.
		root.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The relative path resolves against the working directory, and the stream throws if
		// target does not exist.
		File out = new File("target/start.png");
		FileOutputStream fos = new FileOutputStream(out);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("start screen: " + out.getAbsolutePath());
		assertTrue(out.length() > 0);
	}
}
