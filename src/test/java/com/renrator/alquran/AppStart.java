package com.renrator.alquran;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start, not part of the test run: starts the app from its launcher against the
 * content server (-Dapi.url), prints what the screen shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        View error = main.findViewById(R.id.no_internet);
        waitFor(() -> list.getChildCount() > 0 || error.getVisibility() == View.VISIBLE);

        View screen = main.getWindow().getDecorView();
        System.out.println("Action bar title: " + main.getSupportActionBar().getTitle());
        System.out.println("Screen texts: " + texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
