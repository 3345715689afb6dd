/*
 * Robolectric tests that launch MainActivity with native graphics on a tall screen and check which
 * image each grid cell ends up showing. Before each test, a temporary folder gets a small
 * solid-colour PNG for every expected position except MISSING, an ImageHost serves that folder,
 * and the JVM's HTTP proxy is pointed at it; the host is stopped after each test. Cell colours are
 * read back as hex strings and polled until they match or the wait runs out.
 */
package ixvelia.weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ImageHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp")
public class MainActivityTest {

    /**
     * VISIBLE is the child count the grid is expected to have at the configured screen size.
     */
    private static final int VISIBLE = 18;
    /**
     * MISSING is the position whose file is never written, so the host answers 404 for it.
     */
    private static final int MISSING = 4;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImageHost host;

    // The host serves a solid colour for each visible position but MISSING
    @Before
    public void startHost() throws Exception {
        for (int position = 0; position < VISIBLE; position++) {
            if (position != MISSING) {
                Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                image.eraseColor(colour(position));
                // File names count from 1, so position 0 is served as 1.jpg, and the content is
                // PNG despite the extension.
                try (FileOutputStream out = new FileOutputStream(folder.newFile((position + 1) + ".jpg"))) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        host = new ImageHost(folder.getRoot().toPath());
        // The proxy can only be set after the host exists, since the system picks its port when
        // the host binds to port 0.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.port()));
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void gridShowsEachPositionsImageAndKeepsLoaderWhereFileIsMissing() throws Exception {
        GridView grid = launch();
        assertEquals(VISIBLE, grid.getChildCount());
        String expected = "";
        for (int position = 0; position < VISIBLE; position++) {
            // MISSING expects Color.GRAY, meaning the loader stays; position 1 expects rgb(10,
            // 245, 128), giving "ff0af580".
            expected += Integer.toHexString(position == MISSING ? Color.GRAY : colour(position)) + " ";
        }
        awaitEquals(expected, () -> {
            String shown = "";
            for (int i = 0; i < grid.getChildCount(); i++) {
                shown += shownColour(grid.getChildAt(i)) + " ";
            }
            return shown;
        });
    }

    @Test
    public void recycledCellShowsItsNewPositionsImage() throws Exception {
        GridView grid = launch();
        View cell = grid.getChildAt(0);
        // Passing cell 0 as the reusable view for position 1 checks that the adapter returns the
        // same view and replaces its image.
        View view = grid.getAdapter().getView(1, cell, grid);
        assertSame(cell, view);
        awaitEquals(Integer.toHexString(colour(1)), () -> shownColour(view));
    }

    private static GridView launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (GridView) content.getChildAt(0);
    }

    private static int colour(int position) {
        return Color.rgb(10 * position, 255 - 10 * position, 128);
    }

    private static String shownColour(View cell) {
        // Only the top-left pixel is compared, which suffices because every served image is a
        // single colour.
        return Integer.toHexString(((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap().getPixel(0, 0));
    }

    // Picasso hands finished images to the main looper with a delay, so the clock has to move
    private static void awaitEquals(String expected, Supplier<String> actual) throws InterruptedException {
        // Each round sleeps 50 ms of real time for the download and advances the paused main
        // looper by 250 ms; after 20 s the loop ends and the final assertion reports the mismatch.
        for (long end = System.currentTimeMillis() + 20_000; !expected.equals(actual.get()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(expected, actual.get());
    }
}
