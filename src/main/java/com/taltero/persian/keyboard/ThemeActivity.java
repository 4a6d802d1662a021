/*
 * Fills a grid with theme previews and saves the tapped theme's name as the keyboard theme.
 * Subclasses change which previews show by overriding themeImages and firstTheme. Grid position p
 * always stands for ThemesImages.themeBgImages[firstTheme() + p], both when marking the saved
 * theme at creation and when saving a tap. themesList runs parallel to the images and is handed to
 * the adapter, so changing its flags and notifying the adapter redraws the marks.
 */
package com.taltero.persian.keyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taltero.persian.keyboard.adapters.CustomGridColor;
import com.taltero.persian.keyboard.models.Theme;
import com.taltero.persian.keyboard.utils.ThemesImages;

import java.util.ArrayList;
import java.util.List;

/** The grid of free keyboard themes: the colour themes, then the image themes. */
public class ThemeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    SessionManager sessionManager;
    /**
     * One Theme per grid position, in the same order as the images.
     */
    List<Theme> themesList = new ArrayList<>();
    CustomGridColor adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes);
        sessionManager = new SessionManager(this);
        int[] images = themeImages();
        for (int i = 0; i < images.length; i++) {
            Theme theme = new Theme();
            // Marks the cell whose name equals the saved theme; if no name matches, no cell is
            // marked.
            theme.setSelected(ThemesImages.themeBgImages[firstTheme() + i].equals(sessionManager.getKeyboardTheme()));
            themesList.add(theme);
        }
        adapter = new CustomGridColor(this, images, themesList);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    /** The images of this screen's themes, in the order of ThemesImages.themeBgImages. */
    int[] themeImages() {
        int[] images = new int[ThemesImages.colorId.length + ThemesImages.imageId.length];
        // Colour themes take positions 0 to colorId.length - 1 and image themes follow. With six
        // colour themes, for example, the first image theme sits at position 6.
        System.arraycopy(ThemesImages.colorId, 0, images, 0, ThemesImages.colorId.length);
        System.arraycopy(ThemesImages.imageId, 0, images, ThemesImages.colorId.length, ThemesImages.imageId.length);
        return images;
    }

    /** Where this screen's first theme stands in ThemesImages.themeBgImages. */
    int firstTheme() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        applyTheme(position);
    }

    void applyTheme(int position) {
        sessionManager.setKeyboardTheme(ThemesImages.themeBgImages[firstTheme() + position]);
        for (int i = 0; i < themesList.size(); i++) {
            // Leaves exactly the tapped position marked and clears every other cell.
            themesList.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }
}
