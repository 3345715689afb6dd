/*
 * Supplies an AdapterView (an AbsListView, given the cell layout parameters) with one square image
 * cell for each of the 51 web addresses in a static array. The host asks getCount for the size,
 * then calls getView for each visible position. getView builds or reuses an ImageView and has
 * Picasso load the address from getItem into it in the background, showing a loader drawable until
 * the picture arrives. The count is taken from the array's length when each adapter is created.
 */
package ixvelia.weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ImageAdapter extends BaseAdapter {

    // Хранилище изображений
    public static String[] mThumbIds = new String[]{"http://weather-images.example/weather/1.jpg",
            "http://weather-images.example/weather/2.jpg",
            "http://weather-images.example/weather/3.jpg",
            "http://weather-images.example/weather/4.jpg",
            "http://weather-images.example/weather/5.jpg",
            "http://weather-images.example/weather/6.jpg",
            "http://weather-images.example/weather/7.jpg",
            "http://weather-images.example/weather/8.jpg",
            "http://weather-images.example/weather/9.jpg",
            "http://weather-images.example/weather/10.jpg",
            "http://weather-images.example/weather/11.jpg",
            "http://weather-images.example/weather/12.jpg",
            "http://weather-images.example/weather/13.jpg",
            "http://weather-images.example/weather/14.jpg",
            "http://weather-images.example/weather/15.jpg",
            "http://weather-images.example/weather/16.jpg",
            "http://weather-images.example/weather/17.jpg",
            "http://weather-images.example/weather/18.jpg",
            "http://weather-images.example/weather/19.jpg",
            "http://weather-images.example/weather/20.jpg",
            "http://weather-images.example/weather/21.jpg",
            "http://weather-images.example/weather/22.jpg",
            "http://weather-images.example/weather/23.jpg",
            "http://weather-images.example/weather/24.jpg",
            "http://weather-images.example/weather/25.jpg",
            "http://weather-images.example/weather/26.jpg",
            "http://weather-images.example/weather/27.jpg",
            "http://weather-images.example/weather/28.jpg",
            "http://weather-images.example/weather/29.jpg",
            "http://weather-images.example/weather/30.jpg",
            "http://weather-images.example/weather/31.jpg",
            "http://weather-images.example/weather/32.jpg",
            "http://weather-images.example/weather/33.jpg",
            "http://weather-images.example/weather/34.jpg",
            "http://weather-images.example/weather/35.jpg",
            "http://weather-images.example/weather/36.jpg",
            "http://weather-images.example/weather/37.jpg",
            "http://weather-images.example/weather/38.jpg",
            "http://weather-images.example/weather/39.jpg",
            "http://weather-images.example/weather/40.jpg",
            "http://weather-images.example/weather/41.jpg",
            "http://weather-images.example/weather/42.jpg",
            "http://weather-images.example/weather/43.jpg",
            "http://weather-images.example/weather/44.jpg",
            "http://weather-images.example/weather/45.jpg",
            "http://weather-images.example/weather/46.jpg",
            "http://weather-images.example/weather/47.jpg",
            "http://weather-images.example/weather/48.jpg",
            "http://weather-images.example/weather/49.jpg",
            "http://weather-images.example/weather/50.jpg",
            "http://weather-images.example/weather/51.jpg"};
    /**
     * Read once per adapter instance, so assigning a different array to the public static field
     * later does not change the count of an existing adapter.
     */
    int imageTotal = mThumbIds.length;
    /**
     * Used both to create new ImageViews and to obtain the Picasso instance.
     */
    private Context mContext;

    // констркутор
    public ImageAdapter(Context c) {
        mContext = c;
    }

    // подсчет количества элементов
    public int getCount() {
        // With the shipped array this is 51, so valid positions run from 0 to 50.
        return imageTotal;
    }

    public String getItem(int position) {
        // Position 0 maps to the first address; a position outside 0..50 throws
        // ArrayIndexOutOfBoundsException.
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        // Every position reports id 0, so the host cannot tell items apart by id.
        return 0;
    }

    // получение imageview
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // проверка на наличие ImageView
        if (convertView == null) {
            // Создаем новый обьект ImageView
            imageView = new ImageView(mContext);
            // AbsListView.LayoutParams takes pixels, so each cell is 220 by 220 pixels whatever
            // the screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
            // устанавливаем масштаб изображениям
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else {
            // The cast holds because the host only hands back views this method created.
            imageView = (ImageView) convertView;
        }

        // Picasso cancels any earlier request on a reused view, so a late download cannot land in
        // a cell that now shows another position.
        // Установка изображения
        Picasso.with(mContext)
                .load(getItem(position))
                .networkPolicy(NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.loader)
                .fit()
                .centerCrop()
                .into(imageView);
        // The view is returned before the image finishes loading; Picasso sets the placeholder now
        // and the picture later. fit() needs the view's measured size, so decoding waits until the
        // cell is laid out, and NO_STORE keeps the downloaded response out of Picasso's disk
        // cache.
        return imageView;
    }
}
