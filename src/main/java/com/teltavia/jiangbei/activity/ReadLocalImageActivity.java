/*
 * Lets the user pick local pictures. It scans the public DCIM and Pictures folders, including
 * subfolders, for files with image extensions and lists their paths. Each tapped path is recorded
 * once. When picNum distinct paths have been tapped, it returns them under the PATHS key with
 * RESULT_OK and closes; backing out instead leaves the default cancelled result with no list.
 */
package com.teltavia.jiangbei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地图片：列出外部存储 DCIM 与 Pictures 下的图片，选够 picNum 张后返回它们的路径（PATHS）
 */
public class ReadLocalImageActivity extends BaseActivity {
    public static final String PATHS = "paths";
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Keeps tap order. The click handler refuses duplicates, so tapping the same row twice counts
     * once.
     */
    private final ArrayList<String> chosenPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, so without the extra the first tap ends the picker.
        final int picNum = getIntent().getIntExtra("picNum", 1);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ListView lvImages = new ListView(this);
        lvImages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, imagePaths));
        lvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!chosenPaths.contains(imagePaths.get(position))) {
                    chosenPaths.add(imagePaths.get(position));
                }
                // With picNum 3, tapping A, A, B, C ends on C and returns [A, B, C].
                if (chosenPaths.size() >= picNum) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(PATHS, chosenPaths));
                    finish();
                }
            }
        });
        setContentView(lvImages);
    }

    private void collect(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null for a folder that is missing or can't be read; such a folder adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                imagePaths.add(file.getPath());
            }
        }
    }
}
