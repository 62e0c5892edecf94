package com.quadatix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torrerio.LookupMySelfActivity;
import com.torrerio.Screen;

import carservice.CarService;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (not a test: run only by name). Starts the car-position service on
 * 127.0.0.1 and points carservice.url at it, starts the app, makes the page's testActivity call
 * that start.args names ("jump NAME", a missing name being empty, "jumpbyType TYPE" or "jumpcar
 * CARNO", whose number the screen then searches), writes what the screen shows to start.png and
 * prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back.
		HttpServer service = CarService.start(0, Paths.get("stubs/carservice/cars.txt"));
		// Set before the app starts, so the screen's requests go to this service.
		System.setProperty("carservice.url", "http://127.0.0.1:" + service.getAddress().getPort() + CarService.PATH);
		// The limit of 2 keeps spaces inside the argument: "jump 西 门" gives the name "西 门".
		String[] args = System.getProperty("start.args", "jump 入口").split(" ", 2);
		// A command with no argument gets the empty name.
		String arg = args.length > 1 ? args[1] : "";
		SDK_WebApp page = Screen.page();
		// Any first word other than jumpbyType or jumpcar runs jump. A non-numeric type makes
		// parseInt throw.
		if (args[0].equals("jumpbyType")) {
			testActivity.jumpbyType(page, Integer.parseInt(arg));
		} else if (args[0].equals("jumpcar")) {
			testActivity.jumpcar(page, arg);
		} else {
			testActivity.jump(page, arg);
		}
		final LookupMySelfActivity screen = Screen.open(page);
		if (args[0].equals("jumpcar")) {
			// For jumpcar, waits until a toast appears before the one-second idle.
			Screen.idleUntil(() -> ShadowToast.getLatestToast() != null);
		}
		Screen.idle(Duration.ofSeconds(1));
		// Stopped here because nothing after this point calls the service.
		service.stop(0);

		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		System.out.println("screen: " + texts(root, new StringBuilder()));
		root.draw(canvas);
		PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("popup: " + texts(popup.getContentView(), new StringBuilder()));
			// The popup is drawn at the canvas origin, over the screen, not at its on-screen
			// position.
			popup.getContentView().getRootView().draw(canvas);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			System.out.println("dialog: " + texts(window, new StringBuilder()));
			// Centres the dialog. For example, a root 540 wide and a dialog 400 wide give an x
			// offset of 70.
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		String png = System.getProperty("start.png", "start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png);
	}

	/** The texts of the shown text views under view, in layout order. */
	private static StringBuilder texts(View view, StringBuilder out) {
		// Hidden views, and views 0 or 1 pixel wide, are skipped along with their children.
		if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 1) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Texts are joined with " | ", with none before the first.
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}
}
