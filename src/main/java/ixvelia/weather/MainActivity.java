package ixvelia.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

// Launcher: shows the weather images of ImageAdapter in a grid of 220 px columns
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(220);
        gridView.setAdapter(new ImageAdapter(this));
        setContentView(gridView);
    }
}
