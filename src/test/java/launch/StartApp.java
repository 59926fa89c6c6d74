/*
 * Launches WorkActivity through TestApp and waits until the subscriber total has text. It then
 * prints the toolbar title, the channel title and the total and last-month pair of each of the
 * four counters, and draws the decor view into a bitmap saved as PNG.
 */
package launch;

import static support.TestApp.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.socialproof.channelinfo.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import support.TestApp;

import view.activity.WorkActivity;

/**
 * The README's start command: starts the app in Robolectric against the API server stand-in,
 * prints what the screen shows and saves a screenshot to target/screenshot.png. The test command
 * does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        WorkActivity work = TestApp.launch();
        // Content arrives after loading, so the test waits on the subscriber total rather than
        // reading the views right after launch.
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);

        System.out.println("Toolbar:     " + ((Toolbar) work.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Channel:     " + text(work, R.id.txt_title));
        System.out.println("Subscribers: " + text(work, R.id.tv_subs_total) + " | " + text(work, R.id.tv_subs_last_m));
        System.out.println("Earnings:    " + text(work, R.id.tv_earns_total) + " | " + text(work, R.id.tv_earns_last_m));
        System.out.println("Videos:      " + text(work, R.id.tv_vids_total) + " | " + text(work, R.id.tv_vids_last_m));
        System.out.println("Views:       " + text(work, R.id.tv_views_total) + " | " + text(work, R.id.tv_views_last_m));

        View screen = work.getWindow().getDecorView();
        // The decor view already has its laid-out size; drawing it into the canvas renders the
        // whole window, which NATIVE graphics mode turns into real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the stream; the target directory must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  target/screenshot.png");
    }

    private static String text(WorkActivity work, int id) {
        return ((TextView) work.findViewById(id)).getText().toString();
    }
}
