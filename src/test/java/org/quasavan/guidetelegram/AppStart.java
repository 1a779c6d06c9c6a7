package org.quasavan.guidetelegram;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host, Robolectric: runs the launcher as a phone would, opens the screen it
 * asks for, prints the main screen's buttons and writes target/screens/splash.png and main.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{

	@Test
	public void start() throws Exception
	{
		// setup runs create, start and resume, so the splash thread has begun before the capture.
		SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		save(splash, "splash");
		MainActivity main = Screens.afterSplash(splash);
		// Every child of the guide button's parent is cast to Button, so a child of any other kind
		// fails the run.
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.button_guide).getParent();
		System.out.println("Main screen of " + main.getString(R.string.app_name) + ":");
		for (int i = 0; i < buttons.getChildCount(); i++)
		{
			System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
		}
		save(main, "main");
	}

	private static void save(Activity activity, String name) throws Exception
	{
		View decor = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// The result of mkdirs is ignored; if it fails, FileOutputStream throws instead.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file);
	}
}
