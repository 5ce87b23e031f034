package nl.alradex.signuppgo;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiStubServer;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.activity.WelcomeActivity;

/**
 * The app's start with Robolectric as its host: the stand-in API server comes up on 127.0.0.1
 * where the build points the app's API settings, and the manifest's launcher activity starts. It prints the
 * screen that is up and writes a PNG of it to target/start-screen.png. Not a test: asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The build reserves the port and points the app's API settings at it (pom.xml).
        ApiStubServer server = new ApiStubServer(Integer.getInteger("stub.api.port"));
        try {
            Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Fragment shown = activity.getFragmentManager().findFragmentById(ActivityHelper.getWelcomeActivityContainer());
            System.out.println("Screen up: " + activity.getClass().getSimpleName()
                    + (shown == null ? "" : " / " + shown.getClass().getSimpleName()));
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
