/*
 * Renders each Item of a list as one row of the given layout. getView reuses a recycled row or
 * inflates a new one, fills three text views from the Item and sets an icon found by drawable
 * name. The adapter reads the same List object that was handed to the constructor.
 */
package com.zenviren.zenviren.explorerfile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenviren.zenviren.R;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Item> {
	
	private Context c;
	/**
	 * Layout resource inflated for every new row; it must contain the views that getView looks up.
	 */
	private int id;
	private List<Item> items;
	
	public FileArrayAdapter(Context context, int textViewResourceId,
			                                 List<Item> objects) {
		super(context, textViewResourceId, objects);
		c = context;
		id = textViewResourceId;
		items = objects;
	}
	@Override
	public Item getItem(int i)
	 {
		 return items.get(i);
	 }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	             v = vi.inflate(id, null);
	     }
	     final Item o = items.get(position);
	     if (o != null) {
	         TextView t1 = (TextView) v.findViewById(R.id.TextView01);
	         TextView t2 = (TextView) v.findViewById(R.id.TextView02);
	         TextView t3 = (TextView) v.findViewById(R.id.TextViewDate);

	          /* Take the ImageView from layout and set the item's icon */
	         ImageView imageIcon = (ImageView) v.findViewById(R.id.fd_Icon1);
	         // Resource name with its type, e.g. image "file_icon_zip" gives
	         // "drawable/file_icon_zip", so getIdentifier needs no separate type argument; the
	         // name must match a drawable in the app package.
	         String uri = "drawable/" + o.getImage();
			 int imageResourceId = c.getResources().getIdentifier(uri, null, c.getPackageName());
			 Drawable image = ContextCompat.getDrawable(c, imageResourceId);
	       imageIcon.setImageDrawable(image);

	       // Each text view is optional in the layout; one that is missing is simply not filled.
	       if(t1!=null)
	    	   t1.setText(o.getName());
	       if(t2!=null)
	    	   t2.setText(o.getData());
	       if(t3!=null)
	    	   t3.setText(o.getDate());
	       }
	   return v;
	}

}
