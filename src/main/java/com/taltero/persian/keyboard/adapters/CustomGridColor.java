/*
 * Fills a grid of theme swatches for Android. Each cell's background is the drawable at the same
 * index in the id array. A second list of Theme objects decides whether that cell's overlay is
 * shown. The cell count comes from the id array alone, so the two inputs must be kept in step by
 * the caller.
 */
package com.taltero.persian.keyboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltero.persian.keyboard.R;
import com.taltero.persian.keyboard.models.Theme;

import java.util.List;

public class CustomGridColor extends BaseAdapter {
    private Context mContext;
    private List<Theme> themesList;
    private final int[] Imageid;

    public CustomGridColor(Context c, int[] Imageid, List<Theme> themesList) {
        mContext = c;
        this.Imageid = Imageid;
        this.themesList = themesList;

    }

    @Override
    public int getCount() {
        // Only the drawable array sets the count, so themesList needs at least this many entries
        // or getView fails with IndexOutOfBoundsException.
        return Imageid.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * A recycled convertView is reused as is and only its drawable and overlay are reset, so every
     * visual state must be set here on each call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = convertView;
        if (gridView == null) {
            // Inflate a new grid item view
            gridView = inflater.inflate(R.layout.theme_color_item, null);

        }

        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.grid_image1);
        ImageView selectedImage = (ImageView) gridView.findViewById(R.id.selected);
        RelativeLayout overlay=(RelativeLayout)gridView.findViewById(R.id.overlay);
        imageView.setBackgroundDrawable(mContext.getResources().getDrawable(Imageid[position]));

        // The theme at the same position as the drawable sets the overlay; for example, cell 2
        // shows drawable Imageid[2] and checks themesList.get(2).
        Theme theme = themesList.get(position);
        if (theme.isSelected()) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space, so selected and unselected
            // cells keep the same layout.
            overlay.setVisibility(View.INVISIBLE);
        }

        return gridView;
    }
}
