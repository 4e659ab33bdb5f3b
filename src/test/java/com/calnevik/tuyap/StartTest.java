package com.calnevik.tuyap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.stub.server.LocalServer;
import com.calnevik.tuyap.activity.FairListActivity;
import com.calnevik.tuyap.model.Fair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start command: the app from its launcher screen to the fair list, printed and saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** This class runs in a sandbox of its own (native graphics): its server must not outlive it. */
    @After
    public void stopServer() {
        LocalServer.start().stop();
    }

    @Test
    public void startShowsFairListFromServer() throws Exception {
        FairListActivity activity = TestSupport.startToFairList().get();
        RecyclerView rows = activity.findViewById(R.id.fair_list_recycler_view);
        TestSupport.waitFor("fair rows", () -> rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);

        TextView title = activity.findViewById(R.id.bar_title);
        System.out.println("Screen: " + activity.getString(R.string.app_name) + " — "
                + activity.getClass().getSimpleName() + (title.getVisibility() == View.VISIBLE ? " — " + title.getText() : ""));
        for (Fair fair : activity.fairs)
            System.out.println("  " + fair.getCity() + ": " + fair.getName());
        assertFalse(activity.fairs.isEmpty());
        // Picasso sets the logos on the main looper's clock (layout frames, its batch delay), which
        // waitFor's idle() does not advance.
        TestSupport.waitFor("fair logos", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < rows.getChildCount(); i++)
                if (((ImageView) rows.getChildAt(i).findViewById(R.id.fair_logo)).getDrawable() == null)
                    return false;
            return rows.getChildCount() > 0;
        });

        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "fair_list.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screens/fair_list.png");
    }
}
