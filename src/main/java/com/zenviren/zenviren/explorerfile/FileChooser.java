/*
 * Lets the user browse folders, starting at /sdcard/, and pick a .zip file, then returns that
 * file's folder and name to the calling activity. fill lists one folder into a new adapter.
 * onListItemClick either calls fill again for a folder entry or hands the item to onFileClick.
 * currentDir holds the folder on screen, so the result and the back key both use it.
 */
package com.zenviren.zenviren.explorerfile;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zenviren.zenviren.R;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooser extends ListActivity {
	private File currentDir;
	private FileArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentDir = new File("/sdcard/");
		fill(currentDir);
	}

	private void fill(File f) {
		// Null when f can't be listed; the for loop then throws inside the try, and the lists stay
		// as they were at that point.
		File[] dirs = f.listFiles();
		this.setTitle("Current Dir: " + f.getName());
		List<Item> dir = new ArrayList<>();
		List<Item> fls = new ArrayList<>();
		try {
			for (File ff : dirs) {
				Date lastModDate = new Date(ff.lastModified());
				DateFormat formater = DateFormat.getDateTimeInstance();
				String date_modify = formater.format(lastModDate);
				if (ff.isDirectory()) {
					int total=0;

					File[] fbuf = ff.listFiles();
					if (fbuf != null) {
						total = fbuf.length;
					}
					String num_item = String.valueOf(total);
					// Singular only for exactly one; an unreadable folder shows "0 items".
					if (total == 1)
						num_item = num_item + " item";
					else
						num_item = num_item + " items";

					dir.add(new Item(ff.getName(), num_item, date_modify, ff
							.getAbsolutePath(), "directory_icon"));
				} else {
					String ext = verExtensao(ff.getName());
					// The check is case-sensitive, so only lowercase "zip" files are listed and
					// every other file is left out.
					if (ext.equals("zip")) {
						fls.add(new Item(ff.getName(), ff.length() + " Byte",
								date_modify, ff.getAbsolutePath(), "file_icon_zip"));
					}
				}
			}
		} catch (Exception e) {

		}
		// Folders and files are sorted separately by Item's own ordering, then joined so that
		// folders come first.
		Collections.sort(dir);
		Collections.sort(fls);
		dir.addAll(fls);
		// Only a folder named sdcard (in any case) gets no up entry; the up entry points at the
		// parent folder.
		if (!f.getName().equalsIgnoreCase("sdcard"))
			dir.add(0,new Item("...","Voltar Diretório","",f.getParent(),"directory_up"));
		adapter = new FileArrayAdapter(FileChooser.this, R.layout.linha_fileexplorer,dir);
		this.setListAdapter(adapter);
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Item o = adapter.getItem(position);
		if(o.getImage().equalsIgnoreCase("directory_icon")||o.getImage().equalsIgnoreCase("directory_up")){
			currentDir = new File(o.getPath());
			fill(currentDir);
		}
		else
		{
			onFileClick(o);
		}
	}
	private void onFileClick(Item o)
    {
		 String extensao = verExtensao(o.getName());
		if (extensao.equals("zip")) {
			Intent intent = new Intent();
			intent.putExtra("GetPath", currentDir.toString());
			intent.putExtra("GetFileName", o.getName());
			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			Toast.makeText(this, "Arquivo Selecionado Inválido!", Toast.LENGTH_SHORT).show();
		}
    }
    /**
     * Returns the text after the last dot, e.g. "a.tar.zip" gives "zip"; with no dot, lastIndexOf
     * is -1, so the whole name is returned.
     */
    public static String verExtensao(String str) {
        int y = str.lastIndexOf(".")+1;
        return str.substring(y, str.length());
    }
	 @SuppressWarnings("deprecation")
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        switch (keyCode) {

	          case KeyEvent.KEYCODE_BACK:
			        // Back leaves the activity only from a folder named sdcard; elsewhere the key
			        // is consumed and nothing happens, while other keys return false.
			        if (currentDir.getName().equalsIgnoreCase("sdcard"))
			        {
			        	super.onBackPressed();
			        }
	            return true;
	        }

	        return false;
	    }
}
