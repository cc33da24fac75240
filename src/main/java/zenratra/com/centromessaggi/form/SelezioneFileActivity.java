/*
 * Builds a picker list for one folder and turns a tap into either navigation or a selection.
 * onCreate resolves ParentDir to a canonical folder and fills the list with a parent entry, then
 * the subfolders marked by a trailing separator, then the plain files. The activity passes itself
 * to FileAdapter as the IItemSelected source. Tapping a folder or the parent entry hands its path
 * to openDir, while tapping a file stores its path in Selected and redraws the list.
 */
package zenratra.com.centromessaggi.form;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import zenratra.com.centromessaggi.R;
import zenratra.com.centromessaggi.adapter.FileAdapter;
import zenratra.com.centromessaggi.contract.IItemSelected;
import zenratra.com.centromessaggi.util.DialogForm;
import zenratra.com.centromessaggi.util.FileSystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists ParentDir (the app's files folder when none is given): "..", the folders, then the files.
 * A folder opens in a new list, a file becomes the selection.
 */
public class SelezioneFileActivity extends ActivityBase implements IItemSelected {
    ListView lstFiles = null;
    FileAdapter adp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openfile);
        lstFiles = (ListView) findViewById(R.id.lstFiles);
        if (ParentDir.length() == 0)
            ParentDir = getFilesDir().getAbsolutePath();
        List<String> elenco = new ArrayList<String>();
        try {
            // getCanonicalFile resolves a path ending in ".." to the real parent, so going up and
            // back down never piles up ".." segments. It can throw IOException; the catch shows an
            // error dialog and the list keeps whatever entries were added so far.
            File dir = new File(ParentDir).getCanonicalFile();
            // A root folder has no parent, so it gets no ".." entry.
            if (dir.getParent() != null)
                elenco.add(FileSystemHelper.addDirSep(dir.getPath()) + "..");
            File[] files = dir.listFiles();
            // listFiles returns null when the folder can't be read, and an empty array still lets
            // the parent entry show.
            if (files == null)
                files = new File[0];
            // File compares by path, so each group comes out in name order.
            Arrays.sort(files);
            for (File f : files)
                if (f.isDirectory())
                    elenco.add(FileSystemHelper.addDirSep(f.getPath()));
            for (File f : files)
                if (!f.isDirectory())
                    elenco.add(f.getPath());
        } catch (Exception e) {
            DialogForm.ShowError(this, e);
        }
        adp = new FileAdapter(this, elenco, this);
        lstFiles.setAdapter(adp);
        lstFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
                String el = (String) adp.getItem(pos);
                // Folder entries end with the separator, but the parent entry ends with "..", so
                // it needs the separate name check.
                if (FileSystemHelper.isDirectory(el) || FileSystemHelper.getNameFile(el).equals("..")) {
                    openDir(SelezioneFileActivity.this, el);
                } else {
                    // Selected holds the full path, and notifyDataSetChanged redraws the rows so
                    // the new selection can show.
                    Selected = el;
                    adp.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public String getIdSelected() {
        return Selected;
    }
}
